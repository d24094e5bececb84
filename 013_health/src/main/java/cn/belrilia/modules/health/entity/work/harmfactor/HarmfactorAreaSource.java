/*
 * Maps one row of the harmfactor_area_source table. Each row ties an area checkpoint to an
 * occupational harm category and a hazard source, along with the check plan, the check date, and
 * history, validity and completion flags. Lombok's @Data generates the getters, setters, equals,
 * hashCode and toString over every field.
 */
package cn.belrilia.modules.health.entity.work.harmfactor;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "harmfactor_area_source")
public class HarmfactorAreaSource implements Serializable {
    /**
     * With IDENTITY, the database assigns the id at insert time, so it stays null until the row is
     * saved.
     */
    @GeneratedValue(strategy = GenerationType.IDENTITY,generator = "select RIGHT(uuid_short(), 19)")
    @Id
    private Long id;
    private Long cid;
    /**
     * 区域检点id
     */
    private Long areaId;
    /**
     * 职业病危害综合分类id
     */
    private Long harmId;
    /**
     * 危害因素
     */
    private String hazardSource;
    /**
     * 检查/款项id
     */
    private Long checkPlanId;
    /**
     * 检查/检验日期
     */
    private Date checkDate;
    /**
     * 是否历史数据
     */
    private Boolean isHis;
    /**
     * 创建日期
     */
    private Date createDate;
    /**
     * 创建人
     */
    private Long createBy;
    /**
     * 修改日期
     */
    private Date updateDate;
    /**
     * 修改人
     */
    private Long updateBy;
    /**
     * 是否有效(1:有效,0:无效)
     */
    private Boolean isValid;
    /**
     * 是否变更完成
     */
    private Boolean isFinish;

    /**
     * Keep this at 1, or previously serialized instances can no longer be deserialized.
     */
    private static final long serialVersionUID = 1L;
}
