/*
 * Reads configuration parameters stored as Param rows, each found by a key and a validity flag and
 * optionally scoped to a company id (cid). Paged listing wraps the mapper's getListByParam query
 * in PageHelper. Single lookups build tk.mybatis Example criteria. The key-conflict check reuses
 * getListByParam to decide whether a key is already taken. The class runs in read-only
 * transactions and is exported as a Dubbo service.
 */
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.sys.ParamMapper;
import cn.belrilia.modules.health.entity.sys.Param;
import cn.belrilia.modules.health.service.sys.IParamService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class ParamServiceImpl extends BaseServiceImpl<ParamMapper, Param> implements IParamService {

    @Autowired
    ParamMapper paramMapper;

    @Override
    public PageInfo<Param> getParamPage(JqGridParam gparam, Param param) {
        // PageHelper binds page number and size to the current thread, so this call must come
        // directly before the mapper query it should page.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        List<Param> list = paramMapper.getListByParam(param);
        return new PageInfo<>(list);
    }

    @Override
    public String getByKey(String paramKey, Long cid) {
        // A null or blank key returns null without querying.
        if (StringUtils.isBlank(paramKey)) {
            return null;
        }
        // Matches the key among valid rows of the given company. When several rows match, only the
        // first row's value is returned; no match gives null.
        Example example = new Example(Param.class);
        example.createCriteria()
                .andEqualTo("paramKey", paramKey)
                .andEqualTo("isValid", Boolean.TRUE)
                .andEqualTo("cid", cid);
        List<Param> params = paramMapper.selectByExample(example);
        if (params == null || params.isEmpty()) {
            return null;
        }
        return params.get(0).getParamValue();
    }

    @Override
    public Param getParamByKey(String paramKey) {
        if (StringUtils.isBlank(paramKey)) {
            return null;
        }
        // Same lookup as getByKey but with no company filter, and it returns the whole first valid
        // row instead of its value.
        Example example = new Example(Param.class);
        example.createCriteria()
                .andEqualTo("paramKey", paramKey)
                .andEqualTo("isValid", Boolean.TRUE);
        List<Param> params = paramMapper.selectByExample(example);
        if (params == null || params.isEmpty()) {
            return null;
        }
        return params.get(0);
    }

    @Override
    public Boolean haveThisrKeyByCid(Long id,Long cid, String key) {
        Param param = new Param();
        param.setCid(cid);
        param.setParamKey(key);
        param.setIsValid(Boolean.TRUE);
        // Looks for valid rows with this key in company cid. With none, the result is false. With
        // some and a null id (a new record), it is true. With an id, it is false only if the first
        // match is that same record, so saving a record without changing its key is not a
        // conflict.
        List<Param> list = paramMapper.getListByParam(param);
        if(list != null && list.size() > 0){
            if(id != null){
                if(list.get(0).getId().equals(id)){
                    //如果修改了本身，key没变
                    return false;
                }
                return true;
            }
            return true;
        }
        return false;
    }
}
