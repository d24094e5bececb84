/*
 * Carries one quarter's collected sampling data for a check plan: the plan itself, which quarter
 * it covers, and one list of sample records for each hazard category, from chemicals and dust
 * through radiation, vibration and microclimate to fresh-air rate and wind speed. It is a plain
 * holder with hand-written accessors and no logic of its own; callers fill it through the setters
 * and read it back through the getters. Every field starts null, and lists pass by reference both
 * ways, so the caller and this object share the same list instances.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectBiologicalFactorV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectChemicalV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectDustV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectEhighFrequencyV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectFreshAirrateV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectHandTransmittedVibrationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectHighTemperatureV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectIlluminationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectIonizingradiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectLaserRadiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectMicroclimateV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectMicrowaveradiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectNoiseV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectPowerFrequencyElectricFieldV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectUhfRadiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectUltravioletlightV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectWindSpeedV;
import cn.belrilia.modules.health.enums.hccheckplan.HcQuarterEnum;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike the Lombok-generated value classes, it overrides neither equals nor hashCode, so two
 * instances compare by identity; Java serialization of an instance also writes the plan, the
 * quarter and every list element, so those types must be serializable whenever that path is used.
 */
public class HcCheckCollectDataQuarterVo implements Serializable {
    /**
     * An explicit serial version keeps the class identifier stable when fields are added or
     * removed, so older serialized forms can still be read, with new fields left at their
     * defaults.
     */
    private static final long serialVersionUID = 1L;

    /**检测计划*/
    private HcCheckPlan hcCheckPlan;
    /**第几季度（普通季度）*/
    private HcQuarterEnum quarter;
    /**化学物质/粉尘及有毒物质采样数据*/
    private List<HcCollectChemicalV> hcCollectChemicalVs;
    /**化学物质/粉尘及有毒物质采样数据*/
    private List<HcCollectDustV> hcCollectDustVs;
    /**生物因素采样数据*/
    private List<HcCollectBiologicalFactorV> hcCollectBiologicalFactorVs;
    /**噪声采样数据*/
    private List<HcCollectNoiseV> hcCollectNoiseVs;
    /**高温采样数据*/
    private List<HcCollectHighTemperatureV> hcCollectHighTemperatureVs;
    /**紫外线采样数据*/
    private List<HcCollectUltravioletlightV> hcCollectUltravioletlightVs;
    /**工频电场采样数据*/
    private List<HcCollectPowerFrequencyElectricFieldV> hcCollectPowerFrequencyElectricFieldVs;
    /**微波辐射采样数据*/
    private List<HcCollectMicrowaveradiationV> HcCollectMicrowaveradiationVs;
    /**高频电磁场采样数据*/
    private List<HcCollectEhighFrequencyV> hcCollectEhighFrequencyVs;
    /**超短波辐射采样数据*/
    private List<HcCollectUhfRadiationV> hcCollectUhfRadiationVs;
    /**电离辐射采样数据*/
    private List<HcCollectIonizingradiationV> hcCollectIonizingradiationVs;
    /**手传振动采样数据*/
    private List<HcCollectHandTransmittedVibrationV> hcCollectHandTransmittedVibrationVs;
    /**激光辐射采样数据*/
    private List<HcCollectLaserRadiationV> hcCollectLaserRadiationVs;
    /**照度采样数据*/
    private List<HcCollectIlluminationV> hcCollectIlluminationVs;
    /**微气候采样数据*/
    private List<HcCollectMicroclimateV> hcCollectMicroclimateVs;
    /**新风量采样数据*/
    private List<HcCollectFreshAirrateV> hcCollectFreshAirrateVs;
    /**风速采样数据*/
    private List<HcCollectWindSpeedV> hcCollectWindSpeedVs;


    /**
     * Returns null until setQuarter has been called; the quarter is stored apart from the plan,
     * and nothing here checks that the two agree.
     */
    public HcQuarterEnum getQuarter() {
        return quarter;
    }

    public void setQuarter(HcQuarterEnum quarter) {
        this.quarter = quarter;
    }

    /**
     * Returns the stored list itself rather than a copy, so edits made through the result change
     * this object's data; null when the list was never set.
     */
    public List<HcCollectChemicalV> getHcCollectChemicalVs() {
        return hcCollectChemicalVs;
    }

    /**
     * Stores the given reference as is: null is accepted, and later changes to the caller's list
     * are visible here.
     */
    public void setHcCollectChemicalVs(List<HcCollectChemicalV> hcCollectChemicalVs) {
        this.hcCollectChemicalVs = hcCollectChemicalVs;
    }

    public List<HcCollectDustV> getHcCollectDustVs() {
        return hcCollectDustVs;
    }

    public void setHcCollectDustVs(List<HcCollectDustV> hcCollectDustVs) {
        this.hcCollectDustVs = hcCollectDustVs;
    }

    public List<HcCollectBiologicalFactorV> getHcCollectBiologicalFactorVs() {
        return hcCollectBiologicalFactorVs;
    }

    public void setHcCollectBiologicalFactorVs(List<HcCollectBiologicalFactorV> hcCollectBiologicalFactorVs) {
        this.hcCollectBiologicalFactorVs = hcCollectBiologicalFactorVs;
    }

    /**
     * Noise samples follow the same sharing rule as every other list: the result is the live list
     * or null, never an empty default.
     */
    public List<HcCollectNoiseV> getHcCollectNoiseVs() {
        return hcCollectNoiseVs;
    }

    public void setHcCollectNoiseVs(List<HcCollectNoiseV> hcCollectNoiseVs) {
        this.hcCollectNoiseVs = hcCollectNoiseVs;
    }

    public List<HcCollectHighTemperatureV> getHcCollectHighTemperatureVs() {
        return hcCollectHighTemperatureVs;
    }

    public void setHcCollectHighTemperatureVs(List<HcCollectHighTemperatureV> hcCollectHighTemperatureVs) {
        this.hcCollectHighTemperatureVs = hcCollectHighTemperatureVs;
    }

    public List<HcCollectUltravioletlightV> getHcCollectUltravioletlightVs() {
        return hcCollectUltravioletlightVs;
    }

    /**
     * No size or content checks are made here, so an empty list and null both reach readers
     * unchanged and have to be told apart by them.
     */
    public void setHcCollectUltravioletlightVs(List<HcCollectUltravioletlightV> hcCollectUltravioletlightVs) {
        this.hcCollectUltravioletlightVs = hcCollectUltravioletlightVs;
    }

    public List<HcCollectPowerFrequencyElectricFieldV> getHcCollectPowerFrequencyElectricFieldVs() {
        return hcCollectPowerFrequencyElectricFieldVs;
    }

    public void setHcCollectPowerFrequencyElectricFieldVs(List<HcCollectPowerFrequencyElectricFieldV> hcCollectPowerFrequencyElectricFieldVs) {
        this.hcCollectPowerFrequencyElectricFieldVs = hcCollectPowerFrequencyElectricFieldVs;
    }

    /**
     * The backing field's name starts with an upper-case letter, but the accessor pair uses the
     * same lower-case property name as the other lists, so code that reads properties through
     * getters sees a consistent naming.
     */
    public List<HcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVs() {
        return HcCollectMicrowaveradiationVs;
    }

    /**
     * The parameter's name differs from the field's in its first letter, so the plain assignment
     * reaches the field without a this qualifier.
     */
    public void setHcCollectMicrowaveradiationVs(List<HcCollectMicrowaveradiationV> hcCollectMicrowaveradiationVs) {
        HcCollectMicrowaveradiationVs = hcCollectMicrowaveradiationVs;
    }

    public List<HcCollectEhighFrequencyV> getHcCollectEhighFrequencyVs() {
        return hcCollectEhighFrequencyVs;
    }

    public void setHcCollectEhighFrequencyVs(List<HcCollectEhighFrequencyV> hcCollectEhighFrequencyVs) {
        this.hcCollectEhighFrequencyVs = hcCollectEhighFrequencyVs;
    }

    public List<HcCollectUhfRadiationV> getHcCollectUhfRadiationVs() {
        return hcCollectUhfRadiationVs;
    }

    public void setHcCollectUhfRadiationVs(List<HcCollectUhfRadiationV> hcCollectUhfRadiationVs) {
        this.hcCollectUhfRadiationVs = hcCollectUhfRadiationVs;
    }

    /**
     * Ionizing radiation samples are returned by reference like the rest; replacing elements in
     * the result alters this holder's contents.
     */
    public List<HcCollectIonizingradiationV> getHcCollectIonizingradiationVs() {
        return hcCollectIonizingradiationVs;
    }

    public void setHcCollectIonizingradiationVs(List<HcCollectIonizingradiationV> hcCollectIonizingradiationVs) {
        this.hcCollectIonizingradiationVs = hcCollectIonizingradiationVs;
    }

    public List<HcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVs() {
        return hcCollectHandTransmittedVibrationVs;
    }

    public void setHcCollectHandTransmittedVibrationVs(List<HcCollectHandTransmittedVibrationV> hcCollectHandTransmittedVibrationVs) {
        this.hcCollectHandTransmittedVibrationVs = hcCollectHandTransmittedVibrationVs;
    }

    public List<HcCollectLaserRadiationV> getHcCollectLaserRadiationVs() {
        return hcCollectLaserRadiationVs;
    }

    public void setHcCollectLaserRadiationVs(List<HcCollectLaserRadiationV> hcCollectLaserRadiationVs) {
        this.hcCollectLaserRadiationVs = hcCollectLaserRadiationVs;
    }

    /**
     * Illumination samples come back as the stored list, or null if no setter call supplied one.
     */
    public List<HcCollectIlluminationV> getHcCollectIlluminationVs() {
        return hcCollectIlluminationVs;
    }

    public void setHcCollectIlluminationVs(List<HcCollectIlluminationV> hcCollectIlluminationVs) {
        this.hcCollectIlluminationVs = hcCollectIlluminationVs;
    }

    public List<HcCollectMicroclimateV> getHcCollectMicroclimateVs() {
        return hcCollectMicroclimateVs;
    }

    public void setHcCollectMicroclimateVs(List<HcCollectMicroclimateV> hcCollectMicroclimateVs) {
        this.hcCollectMicroclimateVs = hcCollectMicroclimateVs;
    }

    /**
     * Fresh-air rate samples are kept in a list separate from wind speed and microclimate, even
     * though all three describe ventilation conditions.
     */
    public List<HcCollectFreshAirrateV> getHcCollectFreshAirrateVs() {
        return hcCollectFreshAirrateVs;
    }

    public void setHcCollectFreshAirrateVs(List<HcCollectFreshAirrateV> hcCollectFreshAirrateVs) {
        this.hcCollectFreshAirrateVs = hcCollectFreshAirrateVs;
    }

    public List<HcCollectWindSpeedV> getHcCollectWindSpeedVs() {
        return hcCollectWindSpeedVs;
    }

    /**
     * Wind speed samples are the last category list; as with the others, the caller keeps
     * ownership of the list it passes in.
     */
    public void setHcCollectWindSpeedVs(List<HcCollectWindSpeedV> hcCollectWindSpeedVs) {
        this.hcCollectWindSpeedVs = hcCollectWindSpeedVs;
    }

    /**
     * The plan accessors come last although the plan field is declared first; the plan is held by
     * reference and is null until set.
     */
    public HcCheckPlan getHcCheckPlan() {
        return hcCheckPlan;
    }

    /**
     * Setting a new plan leaves the quarter and every sample list untouched, so a caller reusing
     * an instance must reset those as well.
     */
    public void setHcCheckPlan(HcCheckPlan hcCheckPlan) {
        this.hcCheckPlan = hcCheckPlan;
    }
}
