/*
 * Groups three training facts: whether leaders were trained, whether managers were trained, and a
 * training count. SyncData.dataProcess reads all three into its inherited fields.
 */
package cn.belrilia.modules.health.supervise.entity.declare;

import java.io.Serializable;

public class Train implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Boxed Boolean, so null (not set) stays distinct from false and passes through dataProcess
     * unchanged.
     */
    private Boolean ifLeadersTrain;

    private Boolean ifManagersTrain;

    private Integer trainSum;

    public Boolean getIfLeadersTrain() {
        return ifLeadersTrain;
    }

    public void setIfLeadersTrain(Boolean ifLeadersTrain) {
        this.ifLeadersTrain = ifLeadersTrain;
    }

    public Boolean getIfManagersTrain() {
        return ifManagersTrain;
    }

    public void setIfManagersTrain(Boolean ifManagersTrain) {
        this.ifManagersTrain = ifManagersTrain;
    }

    public Integer getTrainSum() {
        return trainSum;
    }

    public void setTrainSum(Integer trainSum) {
        this.trainSum = trainSum;
    }

}
