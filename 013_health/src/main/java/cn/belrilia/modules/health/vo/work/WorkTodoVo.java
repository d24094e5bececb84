/*
 * Holds the home page to-do statuses in plain, hand-written form. The four String fields start as
 * "green", and the two Integer fields start as null. Fields are package-private, so code in this
 * package can read or write them without the accessors. Setters return void, unlike the chained
 * setters on the search object.
 */
package cn.belrilia.modules.health.vo.work;

import java.io.Serializable;

public class WorkTodoVo  implements Serializable {


    /**
     * 个人防护用品查看
     */
    Integer protectiveEquipment;

    /**
     * 危害申报
     */
    String harmDeclare = "green";

    /**
     * 危害因素检测
     */
    String harmfactorCheck = "green";

    /**
     * 体检
     */
    String physicalCheck = "green";

    /**
     * 培训
     */
    String train = "green";

    /**
     * 整改
     */
    Integer reformTimeout;

    public Integer getProtectiveEquipment() {
        return protectiveEquipment;
    }

    public void setProtectiveEquipment(Integer protectiveEquipment) {
        this.protectiveEquipment = protectiveEquipment;
    }

    /**
     * Returns "green" until setHarmDeclare is called. If the setter was passed null, this returns
     * null.
     */
    public String getHarmDeclare() {
        return harmDeclare;
    }

    public void setHarmDeclare(String harmDeclare) {
        this.harmDeclare = harmDeclare;
    }

    public String getHarmfactorCheck() {
        return harmfactorCheck;
    }

    public void setHarmfactorCheck(String harmfactorCheck) {
        this.harmfactorCheck = harmfactorCheck;
    }

    public String getPhysicalCheck() {
        return physicalCheck;
    }

    public void setPhysicalCheck(String physicalCheck) {
        this.physicalCheck = physicalCheck;
    }

    public String getTrain() {
        return train;
    }

    public void setTrain(String train) {
        this.train = train;
    }

    /**
     * Returns null until set. Because the type is a boxed Integer, an unset value stays distinct
     * from zero.
     */
    public Integer getReformTimeout() {
        return reformTimeout;
    }

    public void setReformTimeout(Integer reformTimeout) {
        this.reformTimeout = reformTimeout;
    }
}
