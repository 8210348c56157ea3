/*
 * Chainable DTO with no fields beyond BaseRoleDTO; the private constructor makes create() the only
 * way to build one.
 */
package com.galdelor.module.analysis.dto;

import com.xd.framework.common.BaseRoleDTO;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Getter
@Setter
@Accessors(chain = true)
public class RoleRegistDTO extends BaseRoleDTO {

    private RoleRegistDTO() {
    }

    public static RoleRegistDTO create() {
        return new RoleRegistDTO();
    }

}
