/*
 * Maps one row of l_08_3_occupational_risk_factors_fc, which pairs a risk-factor list entry with
 * dust details: the FC names, the total and respirable dust limits, the excursion limit and
 * remarks, then the HT toxicity names. Each column is a private field reached through a getter and
 * setter. String setters trim and pass null through, and the Integer and Float setters store their
 * argument unchanged. It follows L082OccupationalRiskFactorsHxSw field for field, with FC columns
 * in place of the HX ones, and the shared columns are declared separately in each class rather
 * than inherited.
 */
package cn.belrilia.modules.health.entity.standard;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

/**
 * 《8. Occupational Risk Factors（职业危害因素） FC（粉尘）》
 */
@Table(name = "l_08_3_occupational_risk_factors_fc")
public class L083OccupationalRiskFactorsFc implements Serializable {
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
     * ID_catalogue（ID_catalogue）
     */
    @Column(name = "ID_catalogue")
    private String idCatalogue;

    /**
     * ID_FC（ID_FC）
     */
    @Column(name = "ID_FC")
    private Integer idFc;

    /**
     * Name_CH_FC（FC中文名称）
     */
     @Column(name = "Name_CH_FC")
    private String nameChFc;

    /**
     * Name_EN_FC（英文名称）
     */
     @Column(name = "Name_EN_FC")
    private String nameEnFc;

    /**
     * PC_TWA_Total_dust（PC时间加权平均容许浓度）
     */
     @Column(name = "PC_TWA_Total_dust")
    private Float pcTwaTotalDust;

    /**
     * PC_TWA_Respirable_dust（PC时间加权平均容许浓度）
     */
     @Column(name = "PC_TWA_Respirable_dust")
    private Float pcTwaRespirableDust;

    /**
     * Max_excursion_limit_FC（超限倍数）
     */
     @Column(name = "Max_excursion_limit_FC")
    private Float maxExcursionLimitFc;

    /**
     * Remarks_FC（备注）
     */
     @Column(name = "Remarks_FC")
    private String remarksFc;

    /**
     * H_toxic（H毒性名称）
     */
     @Column(name = "H_toxic")
    private String hToxic;

    /**
     * ID_HT（HT编号）
     */
     @Column(name = "ID_HT")
    private Integer idHt;

    /**
     * Name_CH（中文名称）
     */
     @Column(name = "Name_CH_HT")
    private String nameChHt;

    /**
     * Nickname_CH（中文简称）
     */
     @Column(name = "Nickname_CH_HT")
    private String nicknameChHt;

    /**
     * Name_EN（英文名称）
     */
     @Column(name = "Name_EN_HT")
    private String nameEnHt;

    /**
     * Set to 1L like the other entity classes. Java serialization checks this value when it
     * restores an object, so raising it makes older serialized copies fail to load.
     */
    private static final long serialVersionUID = 1L;

    public Integer getIdList() {
        return idList;
    }

    public void setIdList(Integer idList) {
        this.idList = idList;
    }

    public String getParamcode() {
        return paramcode;
    }

    public void setParamcode(String paramcode) {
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

    public String getIdCatalogue() {
        return idCatalogue;
    }

    public void setIdCatalogue(String idCatalogue) {
        this.idCatalogue = idCatalogue == null ? null : idCatalogue.trim();
    }

    public Integer getIdFc() {
        return idFc;
    }

    /**
     * ID_FC matches the ID_FC column name in the list table. The value is stored as given, with no
     * check that a matching dust row exists.
     */
    public void setIdFc(Integer idFc) {
        this.idFc = idFc;
    }

    public String getNameChFc() {
        return nameChFc;
    }

    public void setNameChFc(String nameChFc) {
        this.nameChFc = nameChFc == null ? null : nameChFc.trim();
    }

    public String getNameEnFc() {
        return nameEnFc;
    }

    public void setNameEnFc(String nameEnFc) {
        this.nameEnFc = nameEnFc == null ? null : nameEnFc.trim();
    }

    public Float getPcTwaTotalDust() {
        return pcTwaTotalDust;
    }

    /**
     * Total dust and respirable dust have separate Float limits, and either may be null. Nothing
     * here requires the respirable value to be below the total.
     */
    public void setPcTwaTotalDust(Float pcTwaTotalDust) {
        this.pcTwaTotalDust = pcTwaTotalDust;
    }

    public Float getPcTwaRespirableDust() {
        return pcTwaRespirableDust;
    }

    /**
     * If this limit was never set, the getter returns null, and reading it into a float hits a
     * NullPointerException on unboxing, so test for null first.
     */
    public void setPcTwaRespirableDust(Float pcTwaRespirableDust) {
        this.pcTwaRespirableDust = pcTwaRespirableDust;
    }

    public Float getMaxExcursionLimitFc() {
        return maxExcursionLimitFc;
    }

    /**
     * Plays the same role as Max_excursion_limit in the HX&SW class but uses its own column and
     * property name, Max_excursion_limit_FC. Code written for one class does not carry over to the
     * other by name.
     */
    public void setMaxExcursionLimitFc(Float maxExcursionLimitFc) {
        this.maxExcursionLimitFc = maxExcursionLimitFc;
    }

    public String getRemarksFc() {
        return remarksFc;
    }

    /**
     * Remarks_FC is trimmed like the other text fields, so "  see note " is kept as "see note".
     */
    public void setRemarksFc(String remarksFc) {
        this.remarksFc = remarksFc == null ? null : remarksFc.trim();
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

    public String getNameChHt() {
        return nameChHt;
    }

    public void setNameChHt(String nameChHt) {
        this.nameChHt = nameChHt == null ? null : nameChHt.trim();
    }

    public String getNicknameChHt() {
        return nicknameChHt;
    }

    /**
     * Only whitespace at the ends is removed, so inner spaces in a nickname are kept. An all-blank
     * nickname is stored as an empty string.
     */
    public void setNicknameChHt(String nicknameChHt) {
        this.nicknameChHt = nicknameChHt == null ? null : nicknameChHt.trim();
    }

    public String getNameEnHt() {
        return nameEnHt;
    }

    public void setNameEnHt(String nameEnHt) {
        this.nameEnHt = nameEnHt == null ? null : nameEnHt.trim();
    }
}
