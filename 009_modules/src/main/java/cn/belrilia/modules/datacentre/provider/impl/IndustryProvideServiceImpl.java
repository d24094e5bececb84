/*
 * Exposes industry data over Dubbo, mostly by delegating each call to the local industry service
 * under a read-only transaction, with writes switched to writable transactions. Some methods add
 * their own handling: paging through PageHelper, splitting comma-separated names into one lookup
 * each, copying entities into models, and mapping entities to system parameter models. Two private
 * helpers turn spreadsheet rows into industry models and check them, removing rows that fail from
 * the list in place.
 */
package cn.belrilia.modules.datacentre.provider.impl;

import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.modules.datacentre.entity.system.Industry;
import cn.belrilia.modules.datacentre.model.system.IndustryModel;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.datacentre.provider.system.IndustryProvideService;
import cn.belrilia.modules.datacentre.service.system.IIndustryService;
import cn.belrilia.modules.datacentre.util.SysParamModelUtil;
import cn.belrilia.common.util.StringUtils;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.belrilia.exception.ServiceException;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description: 行业数据接口实现
 */
@DubboService(version = "1.0.0")
@Transactional(readOnly = true)
public class IndustryProvideServiceImpl implements IndustryProvideService {

    @Autowired
    private IIndustryService industryService;
    @Autowired
    private ISysFileProvideService sysFileProvideService;
    @Autowired
    OssClientBean ossClientBean;
    /**
     * @param parentId 上级行业ID
     */
    @Override
    public List<IndustryModel> getIndustryListByPid(Long parentId) {
        // A null parent id is rejected here instead of being passed on as a query value.
        if(null == parentId) {
            throw new ServiceException("parentId为空！");
        }
        return industryService.getIndustryListByPid(parentId);
    }

    /**
     * 查询附属行业列表
     *
     * @param pageNum  当前页
     * @param pageSize 页大小
     */
    @Override
    public PageInfo<IndustryModel> getIndustryList(Integer pageNum, Integer pageSize, String keyword) {
        // PageHelper pages only the next query on this thread, so the service call must come
        // straight after startPage.
        PageHelper.startPage(pageNum,pageSize);
        // The cast relies on the service returning the Page that PageHelper produced for that
        // query; the null code means no code filter.
        Page<IndustryModel> list = (Page<IndustryModel>) industryService.getIndustryList(keyword,null);
        // An empty result gives null, not an empty PageInfo, so callers must check for null.
        if (list != null && !list.isEmpty()) {
            PageInfo<IndustryModel> page = new PageInfo<>(list);
            page.setTotal(list.getTotal());
            page.setPages(list.getPages());
            return page;
        }
        return null;
    }

    /**
     * @param keyword 行业名称
     * @return List
     */
    @Override
    public List<IndustryModel> searchIndustryList4(String keyword) {
        return industryService.getIndustryList4(keyword);
    }

    /**
     * @param keyword 行业名称
     * @param code 行业code
     * @return List
     */
    @Override
    public List<IndustryModel> searchIndustryList(String keyword, String code) {
        return industryService.getIndustryList(keyword,code);
    }
    /**
     * Casting null to IndustryModel picks the single-model overload of getIndustryList rather than
     * the keyword one.
     */
    public List<IndustryModel> getIndustryList() {
        return industryService.getIndustryList((IndustryModel) null);
    }

    @Override
    public List<IndustryModel> getIndustryByIds(String ids) {
        return industryService.getIndustryModelByIds(ids);
    }

    /**
     * 新增行业信息(包含子行业)
     * @param industryModel 行业对象
     * @param adminId 操作管理员ID
     */
    @Transactional(readOnly = false)
    @Override
    public void addIndustry(IndustryModel industryModel, Long adminId) {
        industryService.addIndustry(industryModel, adminId);
    }

    /**
     * 保存编辑行业信息
     */
    @Transactional(readOnly = false)
    @Override
    public void saveIndustry(IndustryModel industryModel, Long adminId) {
        industryService.saveIndustry(industryModel,adminId);
    }

    /**
     * 删除行业及其子行业信息
     *
     * @param industryId 行业ID
     */
    @Transactional(readOnly = false)
    @Override
    public void delIndustry(Long industryId, Long adminId) {
        industryService.delIndustry(industryId, adminId);
    }

    /**
     * 行业排序
     *
     * @param code 编码
     * @param upOrDwon 排序方向
     * @param adminId 管理员id
     */
    @Transactional(readOnly = false)
    @Override
    public void sortIndustry(String code, Integer upOrDwon, Long adminId) {
        industryService.sortIndustry(code,upOrDwon,adminId);
    }

    /**
     * 将导入数据转换为行业信息
     *
     * @param list 待处理Excel集合
     * @return List
     */
    private List<IndustryModel> getImportIndustryList(List<List<String>> list) {
        // Expects columns in the order name, code, parent code, description, one row per inner
        // list.
        List<IndustryModel> resultSet = new ArrayList<>(list.size());
        // A row with fewer than four columns throws, and the catch ends the loop, so only rows
        // before that one are returned.
        try{//行业名称,行业编码,上级行业编码,描述
            for (int i = 0; i < list.size(); i++) {
                List<String> colList = list.get(i);
                IndustryModel record = new IndustryModel();
                record.setName(colList.get(0));
                record.setCode(colList.get(1));
                record.setPcode(colList.get(2));
                record.setDescription(colList.get(3));
                resultSet.add(record);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return resultSet;
    }
    /**
     * 新增行业信息
     * @param industryList 数据集合
     * @param adminId 操作人
     */
    private void addIndustry(List<IndustryModel> industryList, Long adminId) {
        if (industryList != null && !industryList.isEmpty()) {
            // Each record is added one at a time through the single-record addIndustry, in list
            // order.
            industryList.stream().forEach(record -> addIndustry(record, adminId));
        }
    }

    @Override
    public IndustryModel getIndustryById(Long id) {
        // A missing id returns null; otherwise matching properties are copied from the entity into
        // a new model.
        Industry record =  industryService.getById(id);
        if (null!=record){
            IndustryModel model =new IndustryModel();
            BeanUtils.copyProperties(record,model);
            return model;
        }
        return null;
    }
    @Override
    public IndustryModel getIndustryByCode(String code) {
        return industryService.getIndustryByCode(code);
    }

    @Override
    public IndustryModel getIndustryBySubCode(String code) {
        return industryService.getIndustryBySubCode(code);
    }

    /**
     * 校验导入数据
     */
    private List<String> checkImportIndustry(List<IndustryModel> industryList) {
        List<String> errorList = new ArrayList<>();
        if (industryList != null && !industryList.isEmpty()) {
            Iterator<IndustryModel> iterator = industryList.iterator();
            // Row numbers count every input row from 1, including rows later removed, so messages
            // point at the original positions.
            int row = 1;
            while (iterator.hasNext()) {
                boolean isRemove = false;
                IndustryModel industryModel = iterator.next();
                // An empty parent code only adds a notice; the row is kept and treated as
                // top-level.
                if(StringUtils.isEmpty(industryModel.getPcode())){
                    errorList.add("第"+ row+"行：上级行业编码为空, 设置为第一级行业！");
                    //忽略上级行业编码为空，设置为第一级行业的行
                    isRemove = false;
                }
                if (industryModel.getName() == null) {
                    errorList.add("第" + row + "行：行业名称为空！");
                    isRemove = true;
                }
                if (industryModel.getCode() == null) {
                    errorList.add("第" + row + "行：行业编码为空！");
                    isRemove = true;
                }
                // Runs even when the code is null, so the service must handle a null code.
                if (industryService.hasIndustryCode(industryModel.getCode())) {
                    errorList.add("第" + row + "行：该行业编码已存在！");
                    isRemove = true;
                }
                if (isRemove) {
                    // Removal changes the caller's list in place, leaving only rows that passed
                    // every check.
                    iterator.remove();
                }
                row++;
            }
        }
        // Returns null rather than an empty list when there are no messages.
        return (errorList == null || errorList.isEmpty()) ? null : errorList;
    }

    @Override
    public List<IndustryModel> getIndustryListByNames(String induNames) {
        if (StringUtils.isNotBlank(induNames)) {
            // Splits on the whole "," separator, so "a,,b" gives names a and b after blank parts
            // are skipped below.
            String[] induNamesArr = StringUtils.splitByWholeSeparator(induNames, ",");
            if (ArrayUtils.isNotEmpty(induNamesArr)) {
                List<IndustryModel> industryModelSet = new ArrayList<>();
                for (String induName : induNamesArr) {
                    if(StringUtils.isNotBlank(induName)){
                        IndustryModel industryModelByName = industryService.getIndustryModelByName(induName);
                        // The lookup result is added as returned, one entry per non-blank name,
                        // keeping input order.
                        industryModelSet.add(industryModelByName) ;
                    }
                }
                return industryModelSet;
            }
        }
        // Blank input returns a shared empty list that callers cannot add to.
        return Collections.emptyList();
    }

    @Override
    public IndustryModel getIndustryByName(String induName) {
        return industryService.getIndustryModelByName(induName);
    }

    @Override
    public List<IndustryModel> getIndustryChildList(Long parentId, String keyword) {
        return industryService.getIndustryChildList(parentId,keyword);
    }

    @Override
    public List<SysParamModel> getListByIds(String ids) {
        List<SysParamModel> data = new ArrayList<>();
        List<Industry> list = industryService.getListByIds(ids);
        // Each industry entity is converted to a parameter model in the order the service returned
        // them.
        list.forEach(param -> {
            data.add(SysParamModelUtil.param3model(param));
        });
        return data;
    }
}
