/*
 * Maps one row of l_08_1_occupational_risk_factors_list, a list entry for an occupational risk
 * factor, onto a serializable bean with one field per column. Every String setter trims its
 * argument and passes null through, while the Integer setters store their value unchanged. The
 * ID_HT, ID_HX and ID_FC column names here also appear in the HX&SW and FC classes beside it, and
 * the list columns such as paramCode, Name_CH and CASNo are repeated there too.
 */
package cn.belrilia.modules.health.entity.standard;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

/**
 * 《8. Occupational Risk Factors（职业危害因素） List（详情）》
 */
@Table(name = "l_08_1_occupational_risk_factors_list")
public class L081OccupationalRiskFactorsList implements Serializable {
    /**
     * ID_list
     */
    @Id
    @Column(name = "ID_list")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Integer idList;

    /**
     * paramCode
     */
     @Column(name = "paramCode")
    private String paramcode;

    /**
     * Name_CH（中文名称）
     */
     @Column(name = "Name_CH")
    private String nameCh;

    /**
     * CASNo（CAS号）
     */
     @Column(name = "CASNo")
    private String casno;

    /**
     * Remarks_CASNo（备注）
     */
     @Column(name = "Remarks_CASNo")
    private String remarksCasno;

    /**
     * H_toxic（H毒性名称）
     */
     @Column(name = "H_toxic")
    private String hToxic;

    /**
     * ID_HT（ID_HT）
     */
     @Column(name = "ID_HT")
    private Integer idHt;

    /**
     * ID_catalogue（ID_catalogue）
     */
     @Column(name = "ID_catalogue")
    private String idCatalogue;

    /**
     * ID_HX（ID_HX）
     */
     @Column(name = "ID_HX")
    private Integer idHx;

    /**
     * ID_FC（ID_FC）
     */
     @Column(name = "ID_FC")
    private Integer idFc;

    /**
     * has_Respirable_dust（has_Respirable_dust）
     */
     @Column(name = "has_Respirable_dust")
    private Integer hasRespirableDust;

    /**
     * ID_Occupational_health（ID_Occupational_health）
     */
    @Column(name = "ID_Occupational_health")
    private Integer idOccupationalHealth;

    /**
     * The four String columns from here on have no Javadoc of their own; their setters trim the
     * value the same way the name and CAS setters do.
     */
    @Column(name = "Occupational_contraindication")
    private String occupationalContraindication;

    @Column(name = "Occupational_disease")
    private String occupationalDisease;

    @Column(name = "Basis_Occupational_health")
    private String basisOccupationalHealth;

    @Column(name = "Warning_signs_recommend")
    private String warningSignsRecommend;

    /**
     * Pinned to 1L, so Java serialization does not derive a version from the class shape. Adding
     * fields keeps older serialized copies readable, but removing or retyping fields can break
     * them.
     */
    private static final long serialVersionUID = 1L;

    public Integer getIdList() {
        return idList;
    }

    /**
     * Stores the key as given, with no check. Whatever is set here, null included, is the row id
     * the persistence layer sees for this object.
     */
    public void setIdList(Integer idList) {
        this.idList = idList;
    }

    public String getParamcode() {
        return paramcode;
    }

    public void setParamcode(String paramcode) {
        // Trims whitespace at both ends, so " A01 " is stored as "A01". An all-blank value becomes
        // an empty string rather than null.
        this.paramcode = paramcode == null ? null : paramcode.trim();
    }

    public String getNameCh() {
        return nameCh;
    }

    public void setNameCh(String nameCh) {
        this.nameCh = nameCh == null ? null : nameCh.trim();
    }

    public String getCasno() {
        return casno;
    }

    public void setCasno(String casno) {
        this.casno = casno == null ? null : casno.trim();
    }

    public String getRemarksCasno() {
        return remarksCasno;
    }

    public void setRemarksCasno(String remarksCasno) {
        this.remarksCasno = remarksCasno == null ? null : remarksCasno.trim();
    }

    public String gethToxic() {
        return hToxic;
    }

    public void sethToxic(String hToxic) {
        this.hToxic = hToxic == null ? null : hToxic.trim();
    }

    public Integer getIdHt() {
        return idHt;
    }

    public void setIdHt(Integer idHt) {
        this.idHt = idHt;
    }

    public String getIdCatalogue() {
        return idCatalogue;
    }

    /**
     * ID_catalogue is text, unlike the Integer ID columns, so it is trimmed like any other String
     * and has to be compared as a string, not as a number.
     */
    public void setIdCatalogue(String idCatalogue) {
        this.idCatalogue = idCatalogue == null ? null : idCatalogue.trim();
    }

    public Integer getIdHx() {
        return idHx;
    }

    public void setIdHx(Integer idHx) {
        this.idHx = idHx;
    }

    public Integer getIdFc() {
        return idFc;
    }

    public void setIdFc(Integer idFc) {
        this.idFc = idFc;
    }

    public Integer getHasRespirableDust() {
        return hasRespirableDust;
    }

    /**
     * has_Respirable_dust is held as an Integer rather than a Boolean, so callers get whatever
     * number was stored, or null when none was set. Nothing here limits it to 0 or 1.
     */
    public void setHasRespirableDust(Integer hasRespirableDust) {
        this.hasRespirableDust = hasRespirableDust;
    }

    public Integer getIdOccupationalHealth() {
        return idOccupationalHealth;
    }

    public void setIdOccupationalHealth(Integer idOccupationalHealth) {
        this.idOccupationalHealth = idOccupationalHealth;
    }

    public String getOccupationalContraindication() {
        return occupationalContraindication;
    }

    public void setOccupationalContraindication(String occupationalContraindication) {
        this.occupationalContraindication = occupationalContraindication == null ? null : occupationalContraindication.trim();
    }

    public String getOccupationalDisease() {
        return occupationalDisease;
    }

    public void setOccupationalDisease(String occupationalDisease) {
        this.occupationalDisease = occupationalDisease == null ? null : occupationalDisease.trim();
    }

    public String getBasisOccupationalHealth() {
        return basisOccupationalHealth;
    }

    public void setBasisOccupationalHealth(String basisOccupationalHealth) {
        this.basisOccupationalHealth = basisOccupationalHealth == null ? null : basisOccupationalHealth.trim();
    }

    public String getWarningSignsRecommend() {
        return warningSignsRecommend;
    }

    public void setWarningSignsRecommend(String warningSignsRecommend) {
        this.warningSignsRecommend = warningSignsRecommend == null ? null : warningSignsRecommend.trim();
    }
}
