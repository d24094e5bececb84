/*
 * Carries the filters of a staff search: company and organization scopes, name and key text,
 * status codes, id lists, an update-date bound and a JqGridParam. It is not mapped to a table;
 * Lombok @Data supplies the accessors.
 */
package cn.belrilia.modules.health.entity.base.staff;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class StaffInfoSearchParam implements Serializable {
    private List<String> yearStatusPhyList;
    private Long cid;
    private Boolean isThirdParty;
    private Boolean isSeniorSearch;
    private Byte workStatus;
    private Byte outsource;
    private List<Long> cidList;
    private List<String> idCardList;
    private Long orgId;
    /**
     * orgIds starts as an empty ArrayList, so its getter returns a non-null list unless null is
     * set explicitly. The other lists start as null.
     */
    private List<Long> orgIds = new ArrayList<>();
    private String searchKey;
    private String staffName;
    private Date updateDateEnd;
    private JqGridParam jqGridParam;
    private String yearStatusPhy;
    private List<Long> staffInfoIdList;
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String searchKeyEncrypt;
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String staffNameEncrypt;

    private static final long serialVersionUID = 1L;
}
