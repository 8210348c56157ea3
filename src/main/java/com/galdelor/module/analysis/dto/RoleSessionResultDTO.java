/*
 * Read-only result whose identity and session are filled by Jackson from the annotated JSON names.
 */
package com.galdelor.module.analysis.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;

@Getter
public class RoleSessionResultDTO {
    @JsonProperty("identity")
    private int identity;
    @JsonProperty("session")
    private String session;
}
