/*
 * No instance fields, so every instance equals every other under Lombok's equals.
 */
package cn.belrilia.modules.platform.entity.apps.protect;

import java.io.Serializable;

import lombok.Data;

@Data
public class ProtectListClass implements Serializable {
    private static final long serialVersionUID = 1L;
}
