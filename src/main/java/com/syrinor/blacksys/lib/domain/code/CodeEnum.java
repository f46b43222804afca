/*
 * Contract shared by the code enums: a lookup code and display text.
 */
package com.syrinor.blacksys.lib.domain.code;

public interface CodeEnum {
    public String getCode();
    public String getText();
}
