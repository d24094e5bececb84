/*
 * A single operation with no parameters and no result, so its input comes from context rather than
 * from arguments.
 */
package cn.belrilia.modules.health.service.base.company;

public interface ICompanyBaseInfoService {
    /**
     * 从数据中心拷贝当前LoginContext中的企业用户
     *
     */
    void copySuperviseFromDataCentre();

}
