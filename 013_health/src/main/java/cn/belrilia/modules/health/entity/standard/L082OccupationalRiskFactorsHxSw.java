/*
 * Maps one row of l_08_2_occupational_risk_factors_hx_sw, which combines a risk-factor list entry
 * with chemical-substance details: the list fields, then the HX names and exposure limits, then
 * the HT toxicity names. Each column becomes a private field with a getter and setter. String
 * setters trim and keep null as null, while the Integer and Float setters store their value as
 * given. The list part repeats the columns of L081OccupationalRiskFactorsList, and the HT part
 * repeats those of L083OccupationalRiskFactorsFc, each declared again here rather than inherited.
 */
package cn.belrilia.modules.health.entity.standard;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

/**
 * 《8. Occupational Risk Factors（职业危害因素） HX&SW（ 化学物质）》
 */
@Table(name = "l_08_2_occupational_risk_factors_hx_sw")
public class L082OccupationalRiskFactorsHxSw implements Serializable {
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
     * ID_HX（ID_HX）
     */
    @Column(name = "ID_HX")
    private Integer idHx;

    /**
     * Name_CH（HX中文名称）
     */
     @Column(name = "Name_CH_HX")
    private String nameChHx;

    /**
     * Name_EN（英文名称）
     */
     @Column(name = "Name_EN_HX")
    private String nameEnHx;

    /**
     * MAC（最高容许浓度）
     */
     @Column(name = "MAC")
    private Float mac;

    /**
     * PC_TWA（时间加权平均容许浓度）
     */
     @Column(name = "PC_TWA")
    private Float pcTwa;

    /**
     * PC_STEL（短时间接触容许浓度）
     */
     @Column(name = "PC_STEL")
    private Float pcStel;

    /**
     * Max_excursion_limit（超限倍数）
     */
     @Column(name = "Max_excursion_limit")
    private Float maxExcursionLimit;

    /**
     * Remarks_IARC（备注）
     */
     @Column(name = "Remarks_IARC")
    private String remarksIarc;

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
     * Kept at 1L as in the sibling classes. When an object is read back, Java serialization
     * compares this number rather than the field list.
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

    public Integer getIdHx() {
        return idHx;
    }

    /**
     * ID_HX has the same column name as in the list table, and its Integer value is stored
     * unchanged, with no range check.
     */
    public void setIdHx(Integer idHx) {
        this.idHx = idHx;
    }

    public String getNameChHx() {
        return nameChHx;
    }

    public void setNameChHx(String nameChHx) {
        this.nameChHx = nameChHx == null ? null : nameChHx.trim();
    }

    public String getNameEnHx() {
        return nameEnHx;
    }

    public void setNameEnHx(String nameEnHx) {
        this.nameEnHx = nameEnHx == null ? null : nameEnHx.trim();
    }

    public Float getMac() {
        return mac;
    }

    /**
     * MAC and the three limits after it are Float, so a missing limit stays null rather than 0.
     * Unboxing a null getter result into a float throws a NullPointerException.
     */
    public void setMac(Float mac) {
        this.mac = mac;
    }

    public Float getPcTwa() {
        return pcTwa;
    }

    /**
     * A Float keeps about seven significant digits, so 0.1 comes back as the nearest float.
     * Comparing it with the double 0.1 then gives false.
     */
    public void setPcTwa(Float pcTwa) {
        this.pcTwa = pcTwa;
    }

    public Float getPcStel() {
        return pcStel;
    }

    public void setPcStel(Float pcStel) {
        this.pcStel = pcStel;
    }

    public Float getMaxExcursionLimit() {
        return maxExcursionLimit;
    }

    /**
     * Stored as given. Nothing here checks this value against MAC, PC_TWA or PC_STEL, so any
     * relation between the limits is left to the caller.
     */
    public void setMaxExcursionLimit(Float maxExcursionLimit) {
        this.maxExcursionLimit = maxExcursionLimit;
    }

    public String getRemarksIarc() {
        return remarksIarc;
    }

    public void setRemarksIarc(String remarksIarc) {
        this.remarksIarc = remarksIarc == null ? null : remarksIarc.trim();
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

    /**
     * ID_HT is stored without a check. Nothing in this class ties it to the Name_CH_HT,
     * Nickname_CH_HT or Name_EN_HT text, so code that changes one has to keep the others in step
     * itself.
     */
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
     * Trims the short Chinese name. A blank value becomes an empty string, which is not null, so a
     * test for a missing nickname has to handle both.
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
