/*
 * Serializable pair of an item name and its result, both plain strings, with Lombok-generated
 * accessors.
 */
package cn.belrilia.modules.health.supervise.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class JsonJcxVo implements Serializable {

    /**项目名称*/
    private String xmmc;
    /**项目结果*/
    private String xmjg;

}
