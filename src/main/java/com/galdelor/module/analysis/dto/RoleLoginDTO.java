/*
 * Chainable DTO that adds nothing to BaseRoleDTO; instances come only from create(), since the
 * constructor is private.
 */
package com.galdelor.module.analysis.dto;

import com.xd.framework.common.BaseRoleDTO;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Getter
@Setter
@Accessors(chain = true)
public class RoleLoginDTO extends BaseRoleDTO {

    private RoleLoginDTO() {
    }

    public static RoleLoginDTO create() {
        return new RoleLoginDTO();
    }

}
