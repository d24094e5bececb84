/*
 * Reads organization information dictionary entries, grouped by the numeric type code of an
 * OrgInfoDicTypeEnum constant. The four category getters pass one constant each to getByType,
 * which filters the type column through a tk.mybatis Example. getDetectionDic and
 * getDetectionDicForType14 go through custom mapper queries instead. Nothing is written, and the
 * only state used is the inherited dao.
 */
package cn.belrilia.modules.health.thirdOrganization.service.org.imp;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.thirdOrganization.dao.org.ThirdOrgInfoDicMapper;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgInfoDic;
import cn.belrilia.modules.health.thirdOrganization.model.org.OrgInfoDicTypeEnum;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrgInfoDicService;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

@Service
@DubboService
public class ThirdOrgInfoDicServiceImp extends BaseServiceImpl<ThirdOrgInfoDicMapper, ThirdOrgInfoDic>
        implements IThirdOrgInfoDicService {

    public List<ThirdOrgInfoDic> getFirstCategoryBusiness() {
        return getByType(OrgInfoDicTypeEnum.FIRST_BUSINESS);
    }

    public List<ThirdOrgInfoDic> getSecondCategoryBusiness() {
        return getByType(OrgInfoDicTypeEnum.SECOND_BUSINESS);
    }

    public List<ThirdOrgInfoDic> getServiceRange() {
        return getByType(OrgInfoDicTypeEnum.SERVICE_RANGE);
    }

    public List<ThirdOrgInfoDic> getRecordCheckTypeAndProjects() {
        return getByType(OrgInfoDicTypeEnum.RECORD_CHECK_TYPE_AND_PROJECT);
    }

    /**
     * Fetches three categories (first business, second business and service range) in one mapper
     * call by passing their type codes as a list, rather than calling getByType three times.
     */
    public List<ThirdOrgInfoDic> getDetectionDic() {
        List<Integer> types = Arrays.asList(OrgInfoDicTypeEnum.FIRST_BUSINESS.getType(),
                OrgInfoDicTypeEnum.SECOND_BUSINESS.getType(), OrgInfoDicTypeEnum.SERVICE_RANGE.getType());
        return dao.selectByTypes(types);
    }

    /**
     * Hands the FSWS_PROJECT type code to a dedicated mapper query instead of the plain type
     * filter used by getByType.
     */
    public List<ThirdOrgInfoDic> getDetectionDicForType14() {
        return dao.getDetectionDicForType14(OrgInfoDicTypeEnum.FSWS_PROJECT.getType());
    }


    /**
     * Both branches build the same single equality on the type column, so each constant yields the
     * rows matching its code; typeEnum must be non-null because getType is called on it.
     */
    public List<ThirdOrgInfoDic> getByType(OrgInfoDicTypeEnum typeEnum) {


        if (Objects.equals(typeEnum.getType(), OrgInfoDicTypeEnum.RECORD_CHECK_TYPE_AND_PROJECT.getType())) {
            Integer type = typeEnum.getType();
            Example example;
            //build example
            example = new Example(ThirdOrgInfoDic.class);
            example.createCriteria()
                    .andEqualTo("type", type);
            return dao.selectByExample(example);
        }
        Integer type = typeEnum.getType();
        Example example;
        //build example
        example = new Example(ThirdOrgInfoDic.class);
        example.createCriteria()
                .andEqualTo("type", type);
        return dao.selectByExample(example);
    }

    /**
     * An Example with no criteria adds no filter, so every dictionary row is returned.
     */
    public List<ThirdOrgInfoDic> getAll() {
        return getListByExample(new Example(ThirdOrgInfoDic.class));
    }
}
