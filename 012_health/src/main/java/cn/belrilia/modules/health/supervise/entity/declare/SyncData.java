/*
 * Carries one synchronised declaration: the flat fields inherited from DeclareBase plus nested
 * training, product, harm, check and health parts. dataProcess copies the nested Train values into
 * the inherited flat training fields, so it must run after trainSituation is set; if
 * trainSituation is null it throws NullPointerException.
 */
package cn.belrilia.modules.health.supervise.entity.declare;

import java.io.Serializable;
import java.util.List;

public class SyncData extends DeclareBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private Train trainSituation;

    private List<DeclareProduct> productList;

    private DeclareHarm factorCrowd;

    private DeclareCheck factorCheck;

    private DeclareHealth healthCustody;

    /**
     * Overwrites the three inherited training fields, copying a null straight through when Train
     * leaves a value unset.
     */
    public void dataProcess() {
        this.setIfLeadersTrain(this.trainSituation.getIfLeadersTrain());
        this.setIfManagersTrain(this.trainSituation.getIfManagersTrain());
        this.setTrainSum(this.trainSituation.getTrainSum());
    }

    public Train getTrainSituation() {
        return trainSituation;
    }

    public void setTrainSituation(Train trainSituation) {
        this.trainSituation = trainSituation;
    }

    /**
     * These overrides mean getProductList on a SyncData object returns this class's own list, even
     * when it is called through a DeclareBase reference.
     */
    @Override
    public List<DeclareProduct> getProductList() {
        return productList;
    }

    @Override
    public void setProductList(List<DeclareProduct> productList) {
        this.productList = productList;
    }

    public DeclareHarm getFactorCrowd() {
        return factorCrowd;
    }

    public void setFactorCrowd(DeclareHarm factorCrowd) {
        this.factorCrowd = factorCrowd;
    }

    public DeclareCheck getFactorCheck() {
        return factorCheck;
    }

    public void setFactorCheck(DeclareCheck factorCheck) {
        this.factorCheck = factorCheck;
    }

    public DeclareHealth getHealthCustody() {
        return healthCustody;
    }

    public void setHealthCustody(DeclareHealth healthCustody) {
        this.healthCustody = healthCustody;
    }

}
