/*
 * Declares no fields of its own; it only gives XdH5InitResultedDTO this module's type.
 */
package com.galdelor.module.activate.dto;

import com.xd.framework.module.h5.XdH5InitResultedDTO;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class ActivateResultDTO extends XdH5InitResultedDTO {

}
