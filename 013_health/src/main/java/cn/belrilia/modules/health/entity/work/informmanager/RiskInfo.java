/*
 * Serializable record mapped to table risk_info that ties a disease-risk text to a parameter id
 * and name, keyed by an identity-generated Long held in the id_list column; Lombok @Data supplies
 * the accessors, equals and hashCode.
 */
package cn.belrilia.modules.health.entity.work.informmanager;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

/**
 * 描述: 风险要点
 */

@Data
@Table(name = "risk_info")
public class RiskInfo implements Serializable {
    /**
     * 主信息列表Id
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    @Column(name = "id_list")
    private Long idList;

    private String name;

    /**
     * 参数Id
     */
    @Column(name = "params_id")
    private Long paramsId;

    /**
     * 参数名
     */
    @Column(name = "params_name")
    private String paramsName;

    /**
     * 疾病风险信息
     */
    @Column(name = "text_info")
    private String textInfo;

    private static final long serialVersionUID = 1L;
}
