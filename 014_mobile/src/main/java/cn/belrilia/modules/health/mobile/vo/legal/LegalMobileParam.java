/*
 * Holds a search keyword and a legal-regulation type code for mobile queries; Lombok @Data
 * generates accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.mobile.vo.legal;

import java.io.Serializable;

import lombok.Data;

/**
 * 移动端法律法规Param
 *
 */
@Data
public class LegalMobileParam implements Serializable{

    private static final long serialVersionUID = -7498994187439792233L;

    private String keyword;     //关键词
    private Byte legalType;     //法律法规类型

}
