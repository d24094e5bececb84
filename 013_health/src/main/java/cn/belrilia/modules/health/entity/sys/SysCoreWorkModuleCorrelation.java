/*
 * Maps sys_core_work_module_correlation rows that link a business record in a source module to one
 * in a destination module. Each row also holds the source org and creator, a business name, and
 * Byte codes for status, stage and business state.
 */
package cn.belrilia.modules.health.entity.sys;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "sys_core_work_module_correlation")
public class SysCoreWorkModuleCorrelation implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    /**
     * The module ids are Bytes, so their values run from -128 to 127.
     */
    @Column(name = "des_module")
    private Byte desModule;
    @Column(name = "source_module")
    private Byte sourceModule;
    private Byte status;
    /**
     * Mapped to the column surce_business_id; desBusinessId is its destination-side counterpart.
     */
    @Column(name = "surce_business_id")
    private Long surceBusinessId;
    @Column(name = "stage_source")
    private Byte stageSource;
    private Long cid;
    @Column(name = "business_name")
    private String businessName;
    @Column(name = "des_business_id")
    private Long desBusinessId;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "source_org_id")
    private Long sourceOrgId;
    @Column(name = "business_state")
    private Byte businessState;
    @Column(name = "create_by")
    private Long createBy;
    @Column(name = "source_createby_id")
    private Long sourceCreatebyId;

    private static final long serialVersionUID = 1L;
}
