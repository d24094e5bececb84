/*
 * Serializable holder for one physical check's header details and its list of abnormal results;
 * Lombok @Data generates the getters, setters, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class PhcPhysicalCheckSuspectDiseaseInfo implements Serializable {

    private static final long serialVersionUID = 7737155170906285177L;

    private String       checkDate;

    private String       deptName;

    private String       workName;

    private String       workHarms;


    private String  checkNo;

    private String  hospitalName;

    private String  checkTypeName;

    /**
     * Starts as an empty mutable list, so callers can add results without a null check unless a
     * setter replaces it.
     */
    private List<PhcPhysicalCheckAbnormal> results = new ArrayList<>();



}
