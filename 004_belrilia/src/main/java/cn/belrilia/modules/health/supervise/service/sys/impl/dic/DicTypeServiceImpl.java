/*
 * Serves dictionary types through Spring and Dubbo: a paged search through a custom mapper query,
 * a bulk delete, and checks run through tk.mybatis Example criteria. Those checks test whether a
 * valid row already holds a name or code, and find the single type coded harm_factor.
 */
package cn.belrilia.modules.health.supervise.service.sys.impl.dic;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.supervise.dao.sys.dic.DicTypeMapper;
import cn.belrilia.modules.health.supervise.entity.sys.dic.DicType;
import cn.belrilia.modules.health.supervise.service.sys.dic.IDicTypeService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@DubboService
public class DicTypeServiceImpl extends BaseServiceImpl<DicTypeMapper, DicType> implements IDicTypeService {


    @Override
    public PageInfo<DicType> query(String nameOrTypeCode, Integer status, Date createStartDate, Date createEndDate, int pageNum, int pageSize) {
        // PageHelper applies the page limit to the next mapper query only, so startPage must stay
        // directly before dao.queryList; PageInfo then carries the page rows and the total.
        PageHelper.startPage(pageNum, pageSize);
        return new PageInfo<DicType>(dao.queryList(nameOrTypeCode, status, createStartDate, createEndDate));
    }

    @Override
    @Transactional(readOnly = false)
    public void deleteMulit(List<Long> idList, Long loginStaffId) {
        // A null or empty list is a no-op, so the mapper never receives an empty id list.
        if (idList == null || idList.isEmpty()) {
            return;
        }
        dao.deleteMulti(idList, loginStaffId);
    }

    @Override
    public boolean isSameName(String name, Long id) {
        // Counts valid rows with the same trimmed name but another id, so saving an existing type
        // does not clash with itself; a null or empty name counts as unique.
        if (StringUtils.isNotEmpty(name)) {
            Example example = new Example(DicType.class);
            example.createCriteria()
                    .andEqualTo("name", name.trim())
                    .andNotEqualTo("id", id)
                    .andEqualTo("isValid", true);
            return dao.selectCountByExample(example) > 0;
        }

        return false;
    }

    @Override
    public boolean isSameTypeCode(String typeCode, Long id) {
        if (StringUtils.isNotEmpty(typeCode)) {
            Example example = new Example(DicType.class);
            example.createCriteria()
                    .andEqualTo("typeCode", typeCode.trim())
                    .andNotEqualTo("id", id)
                    .andEqualTo("isValid", true);
            return dao.selectCountByExample(example) > 0;
        }

        return false;
    }

    /**
     * When several valid rows share the code, the first one returned wins; null when none exists.
     */
    @Override
    public DicType getHarmDicType() {
        Example example = new Example(DicType.class);
        example.createCriteria()
                .andEqualTo("typeCode", "harm_factor")
                .andEqualTo("isValid", true);
        List<DicType> list = dao.selectByExample(example);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }
}
