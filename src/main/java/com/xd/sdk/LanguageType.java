/*
 * Declares no constants, so the only LanguageType value a caller can pass is null.
 */
package com.xd.sdk;

public enum LanguageType {
    ;
}
