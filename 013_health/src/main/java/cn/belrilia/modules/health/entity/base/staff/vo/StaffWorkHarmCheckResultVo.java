/*
 * Holds one check plan together with seventeen separately typed lists of collected measurement
 * rows, one list per hazard kind, so a caller can pass a plan and all its results around as a
 * single Serializable object. Each field is read and written only through its own plain getter and
 * setter pair. No method here validates the lists, copies them or links them to the plan, and
 * nothing is initialised, so every field starts null.
 */
package cn.belrilia.modules.health.entity.base.staff.vo;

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

import java.io.Serializable;
import java.util.List;

/**
 * 职工岗位危害因素检测结果模型
 */
public class StaffWorkHarmCheckResultVo implements Serializable {
    /**
     * Fixed at 1L so the serialized form keeps a stable class version id; changing it makes
     * previously serialized instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The plan that the lists below go with; nothing in this class checks that the rows actually
     * refer to it, so keeping them matched is left to whoever calls the setters.
     */
    private HcCheckPlan hcCheckPlan;

    /**
     * Each list holds the rows of one hazard kind and is typed by its own element class, so
     * callers need no casts; an unset kind stays null rather than empty, so readers must
     * null-check before iterating.
     */
    private List<HcCollectChemicalV> hcCollectChemicalVs;
    private List<HcCollectDustV> hcCollectDustVs;
    private List<HcCollectBiologicalFactorV> hcCollectBiologicalFactorVs;
    private List<HcCollectNoiseV> hcCollectNoiseVs;
    private List<HcCollectHighTemperatureV> hcCollectHighTemperatureVs;
    private List<HcCollectUltravioletlightV> hcCollectUltravioletlightVs;
    private List<HcCollectPowerFrequencyElectricFieldV> hcCollectPowerFrequencyElectricFieldVs;
    /**
     * Unlike its neighbours, this field name starts with a capital H, but its accessors are named
     * like the others, so tools that read properties through getters and setters still see
     * hcCollectMicrowaveradiationVs.
     */
    private List<HcCollectMicrowaveradiationV> HcCollectMicrowaveradiationVs;
    private List<HcCollectEhighFrequencyV> hcCollectEhighFrequencyVs;
    private List<HcCollectUhfRadiationV> hcCollectUhfRadiationVs;
    private List<HcCollectIonizingradiationV> hcCollectIonizingradiationVs;
    private List<HcCollectHandTransmittedVibrationV> hcCollectHandTransmittedVibrationVs;
    private List<HcCollectLaserRadiationV> hcCollectLaserRadiationVs;
    private List<HcCollectIlluminationV> hcCollectIlluminationVs;
    private List<HcCollectMicroclimateV> hcCollectMicroclimateVs;
    private List<HcCollectFreshAirrateV> hcCollectFreshAirrateVs;
    /**
     * Serializing an instance also serializes every non-null list and its elements, so a list
     * implementation or row type that is not Serializable makes writeObject throw
     * NotSerializableException.
     */
    private List<HcCollectWindSpeedV> hcCollectWindSpeedVs;

    /**
     * Returns the stored list itself rather than a copy, so adding or removing elements through
     * the result changes what this object holds; the same is true of every getter below.
     */
    public List<HcCollectChemicalV> getHcCollectChemicalVs() {
        return hcCollectChemicalVs;
    }

    /**
     * Stores the caller's reference as it is, including null, so later changes the caller makes to
     * that list show up here; every setter in this class works the same way.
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
     * Reads the capital-H field declared above, even though the getter name follows the lowercase
     * pattern.
     */
    public List<HcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVs() {
        return HcCollectMicrowaveradiationVs;
    }

    public void setHcCollectMicrowaveradiationVs(List<HcCollectMicrowaveradiationV> hcCollectMicrowaveradiationVs) {
        // No this. is needed because the parameter starts with a lowercase h and the field with an
        // uppercase H; Java treats these as different names, so the parameter does not shadow the
        // field.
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

    public List<HcCollectFreshAirrateV> getHcCollectFreshAirrateVs() {
        return hcCollectFreshAirrateVs;
    }

    public void setHcCollectFreshAirrateVs(List<HcCollectFreshAirrateV> hcCollectFreshAirrateVs) {
        this.hcCollectFreshAirrateVs = hcCollectFreshAirrateVs;
    }

    public List<HcCollectWindSpeedV> getHcCollectWindSpeedVs() {
        return hcCollectWindSpeedVs;
    }

    public void setHcCollectWindSpeedVs(List<HcCollectWindSpeedV> hcCollectWindSpeedVs) {
        this.hcCollectWindSpeedVs = hcCollectWindSpeedVs;
    }

    /**
     * No equals, hashCode or toString is defined, so instances compare by identity and print the
     * default Object text; two results that hold the same plan and the same lists are still
     * unequal.
     */
    public HcCheckPlan getHcCheckPlan() {
        return hcCheckPlan;
    }

    /**
     * Replacing the plan leaves every list as it was, because the plan and the lists are
     * independent fields; switching plans without resetting the lists keeps the old rows attached.
     */
    public void setHcCheckPlan(HcCheckPlan hcCheckPlan) {
        this.hcCheckPlan = hcCheckPlan;
    }
}
