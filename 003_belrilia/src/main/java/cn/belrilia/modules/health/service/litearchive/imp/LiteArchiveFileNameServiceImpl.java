/*
 * Serves archive-name records and keeps an in-memory map from each valid name id to its record,
 * filled once after the bean is constructed. parseArchiveTypeList uses that map to turn a
 * comma-separated list of name ids into the distinct archive types they belong to, reloading the
 * map first if it is empty. The count and list lookups by archive type query the database directly
 * and do not apply the valid filter.
 */
package cn.belrilia.modules.health.service.litearchive.imp;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.modules.health.dao.litearchive.LiteArchiveFileNameMapper;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileName;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFileNameService;

import jakarta.annotation.PostConstruct;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.dubbo.config.annotation.DubboService;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Slf4j
public class LiteArchiveFileNameServiceImpl extends BaseServiceImpl<LiteArchiveFileNameMapper, LiteArchiveFileName>
        implements ILiteArchiveFileNameService {
    /**
     * Replaced as a whole on each load, never changed in place.
     */
    private Map<Long, LiteArchiveFileName> nameId2ArchiveTypeMap;

    /**
     * 加载档案名称，提前解析完毕
     */
    @PostConstruct
    public void initFileName() {
        Example e = new Example(LiteArchiveFileName.class);
        e.createCriteria().andEqualTo("isValid", true);
        List<LiteArchiveFileName> listByExample = this.getListByExample(e);
        // Collectors.toMap throws IllegalStateException if two valid rows share an id.
        Map<Long, LiteArchiveFileName> map = listByExample.stream().collect(Collectors.toMap(LiteArchiveFileName::getId, v -> v));
        this.nameId2ArchiveTypeMap = map;
    }


    /**
     * 根据档案类型获取档案名称个数
     *
     * @return
     */
    public int getCountByType(Integer archiveType) {
        Example example = new Example(LiteArchiveFileName.class);
        example.createCriteria().andEqualTo("archiveType", archiveType);
        return this.getCountByExample(example);
    }

    /**
     * 根据档案类型获取档案名称list
     *
     * @param archiveType 档案类型
     * @return
     */
    @Override
    public List<LiteArchiveFileName> getByArchiveType(Integer archiveType) {
        Example example = new Example(LiteArchiveFileName.class);
        example.createCriteria().andEqualTo("archiveType", archiveType);
        return this.getListByExample(example);
    }

    /**
     * 通过档案名称id集合，统计所有档案类型，从而创建档案，用于档案刷新生成
     *
     * @param fileNamdIds
     * @return
     */
    @Override
    public List<Integer> parseArchiveTypeList(String fileNamdIds) {
        List<Long> fileNamdIdList = CommonUtil.str2LongList(fileNamdIds);
        // An empty or unparsable id string gives null, not an empty list.
        if (CollectionUtils.isEmpty(fileNamdIdList)) {
            log.error("无效档案刷新参数， fileNamdIdList：{}", fileNamdIdList);
            return null;
        }

        // 检测到nameId2ArchiveTypeMap 实例化为空
        if (MapUtils.isEmpty(this.nameId2ArchiveTypeMap)) {
            log.error("nameId2ArchiveTypeMap 实例化为空， 重新加载， fileNamdIdList：{}， cid:{}", fileNamdIdList);
            // The reload runs under a class-level lock, so concurrent callers rebuild the map one
            // at a time.
            synchronized (LiteArchiveServiceImpl.class) {
                this.initFileName();
            }
        }


        // Ids with no valid name record are skipped.
        List<LiteArchiveFileName> liteArchiveFileNameList = fileNamdIdList.stream().filter(f -> nameId2ArchiveTypeMap.containsKey(f)).map(m -> nameId2ArchiveTypeMap.get(m)).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(liteArchiveFileNameList)) return null;
        // Returns each archive type once, in the order it is first met; null is returned when none
        // of the ids is known.
        return liteArchiveFileNameList.stream().map(LiteArchiveFileName::getArchiveType).distinct().collect(Collectors.toList());
    }


}
