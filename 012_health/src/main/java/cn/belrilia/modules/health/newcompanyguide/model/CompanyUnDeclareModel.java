/*
 * Serializable Lombok bean whose generated setters return the instance, so fields can be set in
 * one chained call; it holds company details plus list forms of business state and storage reason.
 */
package cn.belrilia.modules.health.newcompanyguide.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class CompanyUnDeclareModel implements Serializable {

    /**
     * An explicit id stops the JVM from computing one from the class shape.
     */
    private static final long serialVersionUID = -12342342341L;

    private Long cid;
    private String companyName;
    private String unifiedSocialCc;
    private String companyAddress;
    private Byte businessState;
    private Long supervisionUnit;
    private String supervisionUnitName;
    private Integer storageReason;
    private Date storageDate;
    private String keyWord;
    private Integer storageYear;
    private Long areaId;
    private Byte areaLevel;
    private List<Byte> businessStateList;
    private List<Integer> storageReasonList;
    private Byte belongType;
    private Boolean isCurrent;
}
