/*
 * Enumerates the result attributes an archive test record may carry. Each constant ties a result
 * type to the limit table column it is checked against, the attribute name used in records, and
 * default units for the value and its limit. ResultCollectType gives the limit table for the type,
 * so the type and field together locate the standard limit, unless limitValue holds a fixed one.
 * getRealUnit lets a record's own unit override the default.
 */
package cn.belrilia.modules.health.vo.archive;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 档案中检测结果的属性（2020-04-01 起的标准）
 */
@Getter
@AllArgsConstructor
public enum ResultAttributeName {
    /**
     * Attribute names are not unique across constants: ctwa1, cstel1, times, power and checkresult
     * each appear under more than one type, so a name alone can match several constants and needs
     * the type beside it.
     */
    chemmical_cmac(ResultCollectType.CHEMICAL, LimitValueTableField.MAC, "cmac", "mg/m³", "mg/m³", null),
    chemical_ctwa(ResultCollectType.CHEMICAL, LimitValueTableField.PC_TWA, "ctwa", "mg/m³", "mg/m³", null),
    chemical_cstel1(ResultCollectType.CHEMICAL, LimitValueTableField.PC_STEL, "cstel1", "mg/m³", "mg/m³", null),
    /**
     * Excursion counts have no unit, so both units are empty strings; getRealUnit still returns a
     * record's own unit when it has one.
     */
    chemical_times(ResultCollectType.CHEMICAL, LimitValueTableField.Max_excursion_limit, "times", "", "", null),
    chemical_peakcontactconcentration(ResultCollectType.CHEMICAL, LimitValueTableField.Peakcontactconcentration, "peakcontactconcentration", "mg/m³", "mg/m³", null),
    biological_cmac1(ResultCollectType.BIOLOGICAL, LimitValueTableField.MAC, "cmac1", "mg/m³", "mg/m³", null),
    biological_ctwa1(ResultCollectType.BIOLOGICAL, LimitValueTableField.PC_TWA, "ctwa1", "mg/m³", "mg/m³", null),
    biological_cstel1(ResultCollectType.BIOLOGICAL, LimitValueTableField.PC_STEL, "cstel1", "mg/m³", "mg/m³", null),
    biological_times(ResultCollectType.BIOLOGICAL, LimitValueTableField.Max_excursion_limit, "times", "", "", null),
    /**
     * Dust is split into total and respirable dust, suffix 1 and 2, each with its own TWA column,
     * excursion count and peak column.
     */
    dust_ctwa1(ResultCollectType.DUST, LimitValueTableField.PC_TWA_TOTAL, "ctwa1", "mg/m³", "mg/m³", null),
    dust_ctwa2(ResultCollectType.DUST, LimitValueTableField.PC_TWA_Respirable, "ctwa2", "mg/m³", "mg/m³", null),
    dust_times1(ResultCollectType.DUST, LimitValueTableField.Max_excursion_limit, "times1", "", "", null),
    dust_times2(ResultCollectType.DUST, LimitValueTableField.Max_excursion_limit, "times2", "", "", null),
    dust_peakcontactconcentration1(ResultCollectType.DUST, LimitValueTableField.Peakcontactconcentration_TOTAL, "peakcontactconcentration1", "mg/m³", "mg/m³", null),
    dust_peakcontactconcentration2(ResultCollectType.DUST, LimitValueTableField.Peakcontactconcentration_Respirable, "peakcontactconcentration2", "mg/m³", "mg/m³", null),
    /**
     * Both noise attributes, and most physical factors below, read the same OEL column and differ
     * only by record name and unit.
     */
    noise_equallevel(ResultCollectType.NOISE, LimitValueTableField.OEL, "equallevel", "dB(A)", "dB(A)", null),
    noise_maxnoise(ResultCollectType.NOISE, LimitValueTableField.OEL, "maxnoise", "dB(A)", "dB(A)", null),
    highTemperature_checkresult(ResultCollectType.HIGHTEMPERATURE, LimitValueTableField.OEL, "checkresult", "℃", "℃", null),
    powerFrequency_power(ResultCollectType.POWERFREQUENCY, LimitValueTableField.OEL, "power", "kV/m", "kV/m", null),
    ionizingRadiation_checkresult1(ResultCollectType.IONIZINGRADIATION, LimitValueTableField.OEL, "checkresult1", "μSv/h", "μSv/h", null),
    ultraHighFrequencyRadiation_power(ResultCollectType.ULTRAHIGHFREQUENCYRADIATION, LimitValueTableField.OEL, "power", "mW/cm²", "mW/cm²", null),
    ultraHighFrequencyRadiation_electric(ResultCollectType.ULTRAHIGHFREQUENCYRADIATION, LimitValueTableField.OEL, "electric", "V/m", "V/m", null),
    highFrequency_estrong(ResultCollectType.HIGHFREQUENCY, LimitValueTableField.OEL, "estrong", "V/m", "V/m", null),
    highFrequency_mstrong(ResultCollectType.HIGHFREQUENCY, LimitValueTableField.OEL, "mstrong", "A/m", "A/m", null),
    laserRadiation_exposure1(ResultCollectType.LASERRADIATION, LimitValueTableField.OEL, "exposure1", "J/cm²", "J/cm²", null),
    laserRadiation_irradiance1(ResultCollectType.LASERRADIATION, LimitValueTableField.OEL, "irradiance1", "W/cm²", "W/cm²", null),
    microWaverAdiation_powerdensity(ResultCollectType.MICROWAVERADIATION, LimitValueTableField.OEL, "powerdensity", "μW/cm²", "μW/cm²", null),
    microWaverAdiation_amount(ResultCollectType.MICROWAVERADIATION, LimitValueTableField.OEL, "amount", "μW·h/cm²", "μW·h/cm²", null),
    microWaverAdiation_avgdensity(ResultCollectType.MICROWAVERADIATION, LimitValueTableField.OEL, "avgdensity", "μW/cm²", "μW/cm²", null),
    ultravioletRadiation_irradiance(ResultCollectType.ULTRAVIOLETLIGHT, LimitValueTableField.OEL, "irradiance", "μW/cm²", "μW/cm²", null),
    ultravioletRadiation_exposure(ResultCollectType.ULTRAVIOLETLIGHT, LimitValueTableField.OEL, "exposure", "mJ/cm²", "mJ/cm²", null),
    handTransmitted_speed(ResultCollectType.HANDTRANSMITTED, LimitValueTableField.OEL, "speed", "m/s²", "m/s²", null),
    /**
     * These four types have a null field, matching the null limit table of their types in
     * ResultCollectType, so a caller reading either gets null for them.
     */
    illuminancy_checkresult(ResultCollectType.ILLUMINANCY, null, "checkresult", "lx", "lx", null),
    windSpeed_checkresult(ResultCollectType.WINDSPEED, null, "checkresult", "m/s", "m/s", null),
    freshAirRate_checkresult(ResultCollectType.FRESHAIRRATE, null, "checkresult", "m³/h", "m³/h", null),
    microClimate_checkresult1(ResultCollectType.MICROCLIMATE, null, "checkresult1", "℃", "℃", null),
    microClimate_checkresult2(ResultCollectType.MICROCLIMATE, null, "checkresult2", "%", "%", null),
    microClimate_checkresult3(ResultCollectType.MICROCLIMATE, null, "checkresult3", "m/s", "m/s", null);

    private final ResultCollectType type;
    /**
     * Column of the type's limit table to read; null for the four types without a table.
     */
    private final LimitValueTableField field;
    /** 检测项目属性名，如 cmac、ctwa */
    private final String name;
    /**
     * Default unit of the measured value, returned by getRealUnit when a record gives none.
     */
    private final String unit;
    /**
     * Unit the limit is stated in; it equals unit in every constant here.
     */
    private final String limitUnit;
    /** 固定的接触限值，为空时按国家标准表取值 */
    private final String limitValue;

    /**
     * 检测记录带有单位时用记录的单位，否则用本属性的单位
     */
    public String getRealUnit(String recordUnit) {
        // Null and empty both count as no unit: on noise_equallevel, getRealUnit("") gives dB(A)
        // and getRealUnit("dB") gives dB.
        return recordUnit == null || recordUnit.isEmpty() ? unit : recordUnit;
    }
}
