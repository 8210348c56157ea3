/*
 * Chainable DTO that adds nothing to PhoneInfoDTO; the private constructor leaves create() as the
 * only way to get one.
 */
package com.galdelor.module.activate.dto;

import com.xd.framework.common.PhoneInfoDTO;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Getter
@Accessors(chain = true)
public class ActivateDTO extends PhoneInfoDTO {

    private ActivateDTO() {
    }

    public static ActivateDTO create() {
        return new ActivateDTO();
    }
}
