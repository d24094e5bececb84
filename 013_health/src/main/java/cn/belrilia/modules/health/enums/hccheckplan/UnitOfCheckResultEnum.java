/*
 * Describes each measurement field a check result can carry, giving it a key, a collect type that
 * groups it by hazard (1 chemical, 2 dust, 3 biological, 4 to 13 single hazards such as noise or
 * ultraviolet light), a unit and an HTML column title, plus a harm id where the group needs one.
 * Keys repeat across groups, such as "time" and "cstel", so the one static lookup picks a constant
 * from key, collect type and harm id together. Jackson serializes each constant as an object of
 * these properties.
 */
package cn.belrilia.modules.health.enums.hccheckplan;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * harmId:biological
 * biological_597->SW-8
 * biological_596->SW-7
 * harmId:noise
 * noise_567->噪声
 * harmId:highFrequency
 * highfrequencw_579->高频电磁场
 * harmId：ionizingRadiation
 * Ionizingradiation_704->电离辐射
 * harmId:ultrahighFrequencyRadiation
 * ultrahighfrequencyradiation_580->超高频电磁辐射
 * harmId：handTransmitted
 * Handtransmittedvibration_572->手传振动
 * harmId：microwaveRadiation
 * Microwaveradiation_575->微波
 * ultravioletLight
 * harmId:Ultravioletlight_576->紫外线
 * harmId:powerFrequency
 * Powerfrequencyelectromagneticfield_578->工频电磁场
 * harmId:highTemperature
 * Hightemperature_568->高温
 * harmId:laserRadiation
 * Laserradiation_573->激光
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum UnitOfCheckResultEnum {
    /**
     * 化学
     */
    CHEMICAL_cmac("cmac", (byte) 1, "mg/m³", "C<sub>ME</sub>(mg/m³)", null),
    CHEMICAL_ctwa("ctwa", (byte) 1, "mg/m³", "C<sub>TWA</sub>(mg/m³)", null),
    CHEMICAL_cstel("cstel", (byte) 1, "mg/m³", "C<sub>STE</sub>(mg/m³)", null),
    CHEMICAL_times("times", (byte) 1, "", "超限倍数", null),
    CHEMICAL_peakcontactconcentration("peakcontactconcentration", (byte) 1, "mg/m³", "峰接触浓度(mg/m³)", null),
    /**
     * 粉尘
     */
    DUST_ctwa1("ctwa1", (byte) 2, "mg/m³", "C<sub>TWA总尘</sub>(mg/m³)", null),
    DUST_ctwa1range("ctwa1range", (byte) 2, "mg/m³", "浓度范围(mg/m³)", null),
    DUST_times1("times1", (byte) 2, "", "超限倍数(总尘)", null),
    /**
     * The two peak entries share one title, so only the key tells total dust (suffix 1) from
     * respirable dust (suffix 2).
     */
    DUST_peakcontactconcentration1("peakcontactconcentration1", (byte) 2, "mg/m³", "峰接触浓度(mg/m³)", null),
    DUST_ctwa2("ctwa2", (byte) 2, "mg/m³", "C<sub>TWA呼尘</sub>(mg/m³)", null),
    DUST_ctwa2range("ctwa2range", (byte) 2, "mg/m³", "浓度范围(mg/m³)", null),
    DUST_times2("times2", (byte) 2, "", "超限倍数(呼尘)", null),
    DUST_peakcontactconcentration2("peakcontactconcentration2", (byte) 2, "mg/m³", "峰接触浓度(mg/m³)", null),

    /**
     * biological7
     */
    BIOLOGICAL_SW7_cmac("cmac1", (byte) 3, "孢子数/m³", "C<sub>MAC</sub>(孢子数/m³)", 596L),
    /**
     * The keys "cmac1", "ctwa1" and "cstel" are the same in all three biological groups; only harm
     * id 596, 597 or null separates them, which is why the lookup branches on harm id for collect
     * type 3.
     */
    BIOLOGICAL_SW7_ctwa("ctwa1", (byte) 3, "孢子数/m³", "C<sub>TWA</sub>(孢子数/m³)", 596L),
    BIOLOGICAL_SW7_cstel("cstel", (byte) 3, "孢子数/m³", "C<sub>STEL</sub>(孢子数/m³)", 596L),
    /**
     * biological8
     */
    BIOLOGICAL_SW8_cmac("cmac1", (byte) 3, "孢子数/m³", "C<sub>MAC</sub>(孢子数/m³)", 597L),
    BIOLOGICAL_SW8_ctwa("ctwa1", (byte) 3, "孢子数/m³", "C<sub>TWA</sub>(孢子数/m³)", 597L),
    BIOLOGICAL_SW8_cstel("cstel", (byte) 3, "孢子数/m³", "C<sub>STEL</sub>(孢子数/m³)", 597L),
    /**
     * biological other
     */
    BIOLOGICAL_other_cmac("cmac1", (byte) 3, "孢子数/m³", "C<sub>MAC</sub>", null),
    /**
     * The generic biological titles carry no unit in parentheses, though the unit field is still
     * set.
     */
    BIOLOGICAL_other_ctwa("ctwa1", (byte) 3, "孢子数/m³", "C<sub>TWA</sub>", null),
    BIOLOGICAL_other_cstel("cstel", (byte) 3, "孢子数/m³", "C<sub>STEL</sub>", null),
    /**
     * 噪声
     */
    NOISE_times("times", (byte) 4, "次", "工作日接触脉冲次数(次)", 567L),
    /**
     * NOISE_times shares key "times" with CHEMICAL_times; for collect type 4 the lookup also
     * requires harm id 567, which CHEMICAL_times lacks.
     */
    NOISE_maxnoise("maxnoise", (byte) 4, "dB(A)", "声压级峰值[dB(A)]", 567L),
    NOISE_checkvalue("checkvalue", (byte) 4, "dB(A)", "检测数值[dB(A)]", 567L),
    NOISE_minvalue("minvalue", (byte) 4, "dB(A)", "最低值[dB(A)]", 567L),
    NOISE_equallevel("equallevel", (byte) 4, "dB(A)", "8/40h等效声级[dB(A)]", 567L),
    NOISE_maxvalue("maxvalue", (byte) 4, "dB(A)", "最高值[dB(A)]", 567L),
    /**
     * 高频电磁场
     */
    HIGHFREQUENCY_frequency("frequency", (byte) 5, "(f,MHz)", "频率(f,MHz)", 579L),
    /**
     * The key "time" appears in groups 5 and 7 to 13, each time with a different harm id, and that
     * id is what the lookup compares for these types.
     */
    HIGHFREQUENCY_time("time", (byte) 5, "h", "接触时间(h)", 579L),
    HIGHFREQUENCY_estrong("estrong", (byte) 5, "V/m", "电场强度(V/m)", 579L),
    HIGHFREQUENCY_mstrong("mstrong", (byte) 5, "A/m", "磁场强度(A/m)", 579L),
    /**
     * 电离辐射
     */
    IONIZINGRADIATION_checkresult("checkresult", (byte) 6, "μSv/h", "检测结果(μSv/h)", 704L),
    /**
     * 超高频电磁辐射
     */
    ULTRAHIGHFREQUENCYRADIATION_time("time", (byte) 7, "h", "接触时间(h)", 580L),
    ULTRAHIGHFREQUENCYRADIATION_power("power", (byte) 7, "mW/cm<sup>2</sup>", "功率密度(mW/cm<sup>2</sup>)", 580L),
    ULTRAHIGHFREQUENCYRADIATION_electric("electric", (byte) 7, "V/m", "电场强度(V/m)", 580L),
    /*************************************************************************************************
     * 手传振动
     */
    HANDTRANSMITTED_time("time", (byte) 8, "h", "接触时间(h)", 572L),
    HANDTRANSMITTED_speed("speed", (byte) 8, "m/s<sup>2</sup>", "4h等能量频率计权振动加速度(m/s<sup>2</sup>)", 572L),

    /*************************************************************************************************
     * 微波
     */
    MICROWAVERADIATION_time("time", (byte) 9, "h", "受辐射时间(h)", 575L),
    MICROWAVERADIATION_amount("amount", (byte) 9, "μW·h/cm<sup>2</sup>", "日剂量(μW·h/cm<sup>2</sup>)", 575L),
    MICROWAVERADIATION_avgdensity("avgdensity", (byte) 9, "μW/cm<sup>2</sup>", "平均功率密度(μW/cm<sup>2</sup>)", 575L),
    MICROWAVERADIATION_powerdensity("powerdensity", (byte) 9, "mW/cm<sup>2</sup>", "短时间接触功率密度(mW/cm<sup>2</sup>)", 575L),
    /*************************************************************************************************
     * 紫外线
     */
    ULTRAVIOLETLIGHT_time("time", (byte) 10, "h", "接触时间(h)", 576L),
    ULTRAVIOLETLIGHT_irradiance("irradiance", (byte) 10, "μW/cm<sup>2</sup>", "辐照度(μW/cm<sup>2</sup>)", 576L),
    ULTRAVIOLETLIGHT_exposure("exposure", (byte) 10, "mJ/cm<sup>2</sup>", "照射量(mJ/cm<sup>2</sup>)", 576L),
    /**
     * Suffixes 1 to 3 repeat the irradiance and exposure pair with identical units and titles;
     * only the key differs.
     */
    ULTRAVIOLETLIGHT_irradiance1("irradiance1", (byte) 10, "μW/cm<sup>2</sup>", "辐照度(μW/cm<sup>2</sup>)", 576L),
    ULTRAVIOLETLIGHT_exposure1("exposure1", (byte) 10, "mJ/cm<sup>2</sup>", "照射量(mJ/cm<sup>2</sup>)", 576L),
    ULTRAVIOLETLIGHT_irradiance2("irradiance2", (byte) 10, "μW/cm<sup>2</sup>", "辐照度(μW/cm<sup>2</sup>)", 576L),
    ULTRAVIOLETLIGHT_exposure2("exposure2", (byte) 10, "mJ/cm<sup>2</sup>", "照射量(mJ/cm<sup>2</sup>)", 576L),
    ULTRAVIOLETLIGHT_irradiance3("irradiance3", (byte) 10, "μW/cm<sup>2</sup>", "辐照度(μW/cm<sup>2</sup>)", 576L),
    ULTRAVIOLETLIGHT_exposure3("exposure3", (byte) 10, "mJ/cm<sup>2</sup>", "照射量(mJ/cm<sup>2</sup>)", 576L),
    /**
     * 工频电磁场
     */
    POWERFREQUENCY_time("time", (byte) 11, "h", "接触时间(h)", 578L),
    POWERFREQUENCY_power("power", (byte) 11, "kV/m", "电场强度（kV/m）", 578L),
    /**
     * 高温
     */
    HIGHTEMPERATURE_time("time", (byte) 12, "%", "接触时间率(%)", 568L),
    HIGHTEMPERATURE_checkresult("checkresult", (byte) 12, "℃", "检测结果℃", 568L),
    /**
     * 激光辐射
     */
    LASERRADIATION_time("time", (byte) 13, "h", "接触时间(h)", 573L),
    LASERRADIATION_wavelength("wavelength", (byte) 13, "n/m", "波长(n/m)", 573L),
    LASERRADIATION_irradiationtime("irradiationtime", (byte) 13, "s", "照射时间(s)", 573L),
    LASERRADIATION_exposure("exposure", (byte) 13, "J/cm<sup>2</sup>", "照射量(J/cm<sup>2</sup>)", 573L),
    LASERRADIATION_irradiance("irradiance", (byte) 13, "W/cm<sup>2</sup>", "辐照度(W/cm<sup>2</sup>)", 573L),
    ;
    /**
     * Field key; it repeats across constants, so on its own it does not identify one.
     */
    private String keyName;
    /**
     * Hazard group code from 1 to 13, shared by every constant of a group.
     */
    private Byte collectType;
    private String unit;
    /**
     * Null for chemical, dust and generic biological entries.
     */
    private Long harmId;

    private String titleName;
    /**
     * Argument order is keyName, collectType, unit, titleName, harmId, which differs from the
     * field order above; new constants must follow it.
     */
    UnitOfCheckResultEnum(String keyName, Byte collectType, String unit, String titleName, Long harmId) {
        this.keyName = keyName;
        this.collectType = collectType;
        this.unit = unit;
        this.titleName = titleName;
        this.harmId = harmId;
    }

    public String getKeyName() {
        return keyName;
    }

    public Byte getCollectType() {
        return collectType;
    }

    public String getUnit() {
        return unit;
    }

    public String getTitleName() {
        return titleName;
    }

    public Long getHarmId() {
        return harmId;
    }

    /**
     * Returns the first constant in declaration order that fits, or null. collectType must not be
     * null, since it is unboxed for each comparison.
     */
    public static UnitOfCheckResultEnum getThisEnumByKeyNameAndCollectTypeAndHarmId(String keyName, Byte collectType, Long harmId) {
        UnitOfCheckResultEnum[] list = UnitOfCheckResultEnum.values();
        for (UnitOfCheckResultEnum en : list) {
            // Reset for each constant; set only for collect types below 14 other than 3, which
            // sends them to the shared key check below.
            boolean flag = false;
            if (collectType == 3) {
                // For harm ids 596 and 597 only keyName plus an exact harmId match counts; other
                // biological ids match the generic biological constants, whose harmId is null.
                if (harmId != null && (harmId.equals(596L) || harmId.equals(597L))) {
                    // Example: "ctwa1", 3, 597 skips DUST_ctwa1 and BIOLOGICAL_SW7_ctwa on harm id
                    // and returns BIOLOGICAL_SW8_ctwa.
                    if (en.getKeyName().equals(keyName) && harmId.equals(en.getHarmId())) {
                        return en;
                    }
                } else {
                    // Example: "cstel", 3, 600 skips CHEMICAL_cstel on collect type and the 596
                    // and 597 entries on harm id, and returns BIOLOGICAL_other_cstel.
                    if (en.getKeyName().equals(keyName) && en.getCollectType() == 3 && en.getHarmId() == null) {
                        return en;
                    }
                }
            } else if (collectType < 14) {
                flag = true;
            }
            if (flag) {
                if (en.getKeyName().equals(keyName)) {
                    // For types 1 and 2 only the key is compared, so declaration order decides:
                    // "ctwa1" with type 2 gives DUST_ctwa1, which precedes the biological "ctwa1"
                    // entries, and "times" with type 1 gives CHEMICAL_times ahead of NOISE_times.
                    if (collectType == 1 || collectType == 2) {
                        return en;
                    } else {
                        // harmId must be non-null here because it is the receiver of equals once a
                        // key matches; "time", 8, 572 passes the "time" entries with harm ids 579
                        // and 580 and returns HANDTRANSMITTED_time.
                        if (harmId.equals(en.getHarmId())) {
                            return en;
                        }
                    }
                }
            }
        }
        // Reached when no constant fits, which includes every collect type of 14 or more.
        return null;
    }
}
