/*
 * Names three supported device models, with no codes or text.
 */
package com.syrinor.blacksys.lib.domain.code;

public enum modelID {
    LK7950DuoWIFI,
    Lk790CCTV,
    SYRINOR
}
