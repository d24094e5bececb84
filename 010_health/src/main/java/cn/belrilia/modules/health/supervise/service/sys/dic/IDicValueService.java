package cn.belrilia.modules.health.supervise.service.sys.dic;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.sys.dic.DicValue;
import cn.belrilia.modules.health.supervise.vo.sys.dic.DicValueImportVo;
import cn.belrilia.modules.health.supervise.vo.sys.dic.DicValueVo;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

/**
 * Dictionary values belong to a type: paging filters by typeId, while the other lookup goes by the
 * type's code.
 */
public interface IDicValueService extends IBaseService<DicValue> {

    public PageInfo<DicValueVo> query(Long typeId, String label, Integer status, int pageNum, int pageSize);

    public void deleteMulit(List<Long> ids, Long operator);

    /**
     * Returns view objects rather than entities, and the type is found by its code, not its id.
     */
    public List<DicValueVo> queryDicValueByTypeCode(String typeCode);

    /**
     * 判断字典值是否相同
     * @param value 字典值
     * @param id
     * @return
     */
    public boolean isSameValue(String value, Long id);

    /**
     * 判断字典值标签是否相同
     * @param label 字典标签
     * @param id
     * @return
     */
    public boolean isSameValueLabel(String label, Long id);

    /**
     * 添加字典数据
     *
     * @param dicValue
     * @return
     */
    public DicValue addDicValue(DicValue dicValue);

    /**
     * Like addDicValue, this returns a DicValue rather than a row count.
     */
    public DicValue updateDicValue(DicValue dicValue);

    /**
     * 获取本级下级
     * @param parentId
     * @return
     */
    List<DicValue> getChildrenDv(Long parentId);

    /**
     * 隐藏或显示
     *
     * @param status 显示或隐藏状态
     * @param id     字典ID
     */
    void showOrHide(Integer status, Long id);

    /**
     * 批量上传字典数据
     *
     * @param typeId  字典类型ID
     * @param fileKey 文件key
     * @param userId  操作人id
     * @return
     */
    Map<Long, List<DicValueImportVo>> importDicValueImportVosDataSubmit(Long typeId, String fileKey, Long userId) throws Exception;
}
