package cn.belrilia.modules.health.supervise.service.sys.dic;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.sys.dic.DicType;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

/**
 * Type-level dictionary service. isSameName and isSameTypeCode take an id to leave out, so an
 * edited type is not compared with itself.
 */
public interface IDicTypeService extends IBaseService<DicType> {

    /**
     * Paged type search combining name, status and a begin/end time range.
     */
    public PageInfo<DicType> query(String name, Integer status, Date beginTime, Date endTime, int pageNum, int pageSize);

    public void deleteMulit(List<Long> ids, Long operator);

    /**
     * 判断字典类型名称是否相同 false=不相同，true=相同
     * @param name 字典类型名称
     * @param id 不等于的id
     * @return
     */
    public boolean isSameName(String name, Long id);

    /**
     * 判断字典类型code是否相同
     * @param typeCode 字典类型code
     * @param id 不等于的id
     * @return
     */
    public boolean isSameTypeCode(String typeCode, Long id);

    /**
     * 获取生产安全事故事故类型
     *
     * @return
     */
    DicType getHarmDicType();
}
