/*
 * Occupational item holding a Chinese name, contraindication and hazard-factor strings, and
 * separate list fields of both for display, with getters and setters generated by Lombok.
 */
package cn.belrilia.modules.health.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class HContractInfoOccModel implements Serializable {
    private static final long serialVersionUID = 1577966371352226088L;

    //中文名称
    private String nameCh;

    //禁忌证
    private String contraindication;

    //接害因素
    private String disease;

    //禁忌证list,前台展示用
    private List<String> contraindications;

    //接害因素list,前台展示用
    private List<String> diseases;
}
