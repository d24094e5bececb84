/*
 * Holds two strings, chuangdeAddressCode and chuangdeRegisterAddress, with no table mapping.
 */
package cn.belrilia.modules.health.dataservice.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class ChuangdeSystemAreaInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String chuangdeAddressCode;
    private String chuangdeRegisterAddress;
}
