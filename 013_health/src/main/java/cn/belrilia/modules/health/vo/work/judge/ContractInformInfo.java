package cn.belrilia.modules.health.vo.work.judge;

import cn.belrilia.modules.health.entity.work.informmanager.NoInformStaff;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable holder pairing two int counts with a list of NoInformStaff entries; callers fill it
 * through setters and read it back, and nothing here derives a count from the list.
 */
public class ContractInformInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Int counts default to zero rather than null when never set.
     */
    private int informNum ;
    private int notRegisterNum;
    private List<NoInformStaff> noInformStaffList;

    public int getInformNum() {
        return informNum;
    }

    public void setInformNum(int informNum) {
        this.informNum = informNum;
    }

    public int getNotRegisterNum() {
        return notRegisterNum;
    }

    public void setNotRegisterNum(int notRegisterNum) {
        this.notRegisterNum = notRegisterNum;
    }

    /**
     * The list reference is stored and returned as given, so it is null until set and changes made
     * through it are shared by every holder of that list.
     */
    public List<NoInformStaff> getNoInformStaffList() {
        return noInformStaffList;
    }

    public void setNoInformStaffList(List<NoInformStaff> noInformStaffList) {
        this.noInformStaffList = noInformStaffList;
    }
}
