/*
 * Builds and edits each user's list of key-industry sets by merging default sets with the user's
 * own saved sets. The default sets are derived from the important-industry categories, and ticks
 * are tracked through IKeyIndustrySetSelectedService. The readers rebuild the default sets on
 * every call, using the category's important-type value as the id, so a tick row can name either a
 * default id or a stored set id. The readers mark ticks, the save methods replace or toggle tick
 * rows, and saveKeyIndustrySet refuses a new tick once five are active.
 */
package cn.belrilia.modules.health.supervise.service.homeset.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.supervise.dao.homeset.KeyIndustrySetMapper;
import cn.belrilia.modules.health.supervise.entity.homeset.KeyIndustrySet;
import cn.belrilia.modules.health.supervise.entity.homeset.KeyIndustrySetSelected;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategory;
import cn.belrilia.modules.health.supervise.service.homeset.IKeyIndustrySetSelectedService;
import cn.belrilia.modules.health.supervise.service.homeset.IKeyIndustrySetService;
import cn.belrilia.modules.health.supervise.service.importantIndustryCategory.IImportantIndustryCategoryService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@DubboService
@Transactional(readOnly = true)
public class KeyIndustrySetServiceImpl extends BaseServiceImpl<KeyIndustrySetMapper, KeyIndustrySet>
        implements IKeyIndustrySetService {
    @DubboReference
    IImportantIndustryCategoryService importantIndustryCategoryService;
    @Autowired
    IKeyIndustrySetSelectedService keyIndustrySetSelectedService;

    /**
     * Returns the default sets followed by the user's valid saved sets; a set is flagged as
     * selected when a valid tick row names its id.
     */
    public List<KeyIndustrySet> getListByUser(Long userId) {
        List<ImportantIndustryCategory> iics = importantIndustryCategoryService.getList();
        List<KeyIndustrySet> finalList = new ArrayList<>();
        Map<Integer, List<ImportantIndustryCategory>> map = new HashMap<>();
        //先处理默认的内容
        for (ImportantIndustryCategory iic : iics) {
            // Categories with no type, or with type 5 or 6, contribute no default set; the rest
            // are grouped by type value.
            if (iic.getImportantType() != null && iic.getImportantType() != 5 && iic.getImportantType() != 6) {
                if (map.get(iic.getImportantType()) == null) {
                    map.put(iic.getImportantType(), new ArrayList<>());
                }
                map.get(iic.getImportantType()).add(iic);
            }
        }

        // HashMap iteration order is undefined, so the defaults come out in no fixed order. For
        // example, categories A and B of type 1 and C of type 2 give two sets with ids 1 and 2,
        // named "A;  B" and "C", with the category ids joined by commas.
        for (Integer type : map.keySet()) {
            //默认项以重要类型值作为id
            if (map.get(type).size() > 0) {
                KeyIndustrySet set = new KeyIndustrySet();
                set.setId(type.longValue());
                finalList.add(set);
                set.setName(map.get(type).get(0).getImportantTypeName());
                set.setIndustryNames(String.join(";  ", map.get(type).stream().map(ImportantIndustryCategory::getName).collect(Collectors.toList())));
                set.setIndustryIds(String.join(",", map.get(type).stream().map(s -> s.getIndustryCategoryId() + "").collect(Collectors.toList())));
            }
        }


        //后处理用户自定义的内容
        Example example = new Example(KeyIndustrySet.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("userId", userId).andEqualTo("isValid", Global.TRUE);

        List<KeyIndustrySet> list = getListByExample(example);
        if (CollectionUtils.isNotEmpty(list)) {
            finalList.addAll(list);
        }

        //标记勾选状态
        List<KeyIndustrySetSelected> selist = keyIndustrySetSelectedService.getListByUserId(userId);

        for (KeyIndustrySet set : finalList) {
            // A set is ticked when any valid tick row's industrySetId equals its id; the match
            // uses only the id, not whether the set is a default or a stored one.
            if (set.getId() != null && selist.size() > 0) {
                for (KeyIndustrySetSelected ss : selist) {
                    if (set.getId().equals(ss.getIndustrySetId())) {
                        set.setSelected(true);
                        break;
                    }
                }
            }
        }

        //判断当前是不是没有进行勾选
        boolean hasSelect = false;
        for (KeyIndustrySet set : finalList) {
            if (set.getSelected() != null && set.getSelected()) {
                hasSelect = true;
                break;
            }
        }
        // When nothing is ticked, every set that has an id is shown as selected, so a user with no
        // ticks sees the whole list ticked.
        if (!hasSelect) {
            for (KeyIndustrySet set : finalList) {
                if (set.getId() != null) {
                    set.setSelected(true);
                }
            }
        }
        return finalList;
    }

    /**
     * Replaces the user's whole configuration. It first invalidates all tick rows and all saved
     * sets, then revives or adds each incoming set and records a tick for every set marked
     * selected.
     */
    @Transactional(readOnly = false)
    public void saveKeyIndustrySetList(List<KeyIndustrySet> list, Long userId) {
        keyIndustrySetSelectedService.deleteSelected(userId);
        Example example = new Example(KeyIndustrySet.class);
        example.createCriteria().andEqualTo("userId", userId);
        KeyIndustrySet ss = new KeyIndustrySet();
        ss.setIsValid(false);
        //先删除
        dao.updateByExampleSelective(ss, example);
        for (KeyIndustrySet set : list) {
            // A set with empty industry ids is not written, yet if it is selected it still gets a
            // tick row below.
            if (StringUtils.isNotEmpty(set.getIndustryIds())) {
                set.setUserId(userId);
                // A null id means a new set, saved through add; otherwise the existing row is
                // updated and flagged valid again.
                if (set.getId() == null) {
                    add(set, userId, null);
                } else {
                    set.setIsValid(true);
                    dao.updateByPrimaryKeySelective(set);
                }
            }

            if (set.getSelected()!=null && set.getSelected()){
                //选择了这条，需保存
                KeyIndustrySetSelected kss=new KeyIndustrySetSelected();
                // Default sets get tick rows too, with their type value as industrySetId, which is
                // how the readers recognise a ticked default.
                kss.setIndustrySetId(set.getId());
                kss.setUserId(userId);
                keyIndustrySetSelectedService.add(kss, userId, null);
            }
        }
    }

    /**
     * Runs the same merge as getListByUser but returns only the ticked sets. When nothing is
     * ticked it falls back to all the defaults. Default names here are joined with a comma rather
     * than a semicolon.
     */
    public List<KeyIndustrySet> getSelectListByUser(Long userId) {
        List<ImportantIndustryCategory> iics = importantIndustryCategoryService.getList();
        List<KeyIndustrySet> finalList = new ArrayList<>();
        Map<Integer, List<ImportantIndustryCategory>> map = new HashMap<>();
        //先处理默认的内容
        for (ImportantIndustryCategory iic : iics) {
            if (iic.getImportantType() != null && iic.getImportantType() != 5 && iic.getImportantType() != 6) {
                if (map.get(iic.getImportantType()) == null) {
                    map.put(iic.getImportantType(), new ArrayList<>());
                }
                map.get(iic.getImportantType()).add(iic);
            }
        }

        //记录默认选择的状态
        List<KeyIndustrySet> defaultlList = new ArrayList<>();
        for (Integer type : map.keySet()) {
            //默认项以重要类型值作为id
            if (map.get(type).size() > 0) {
                KeyIndustrySet set = new KeyIndustrySet();
                set.setId(type.longValue());
                // Each default goes into both lists; the second list is what the method returns
                // when no set is ticked.
                finalList.add(set);
                //默认选择状态为选中
                defaultlList.add(set);

                set.setName(map.get(type).get(0).getImportantTypeName());
                set.setIndustryNames(String.join(",", map.get(type).stream().map(ImportantIndustryCategory::getName).collect(Collectors.toList())));
                set.setIndustryIds(String.join(",", map.get(type).stream().map(s -> s.getIndustryCategoryId() + "").collect(Collectors.toList())));
            }
        }
        //后处理用户自定义的内容
        Example example = new Example(KeyIndustrySet.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("userId", userId).andEqualTo("isValid", Global.TRUE);

        List<KeyIndustrySet> list = getListByExample(example);
        finalList.addAll(list);
        //标记勾选状态
        List<KeyIndustrySetSelected> selist = keyIndustrySetSelectedService.getListByUserId(userId);

        for (KeyIndustrySet set : finalList) {
            if (set.getId() != null && selist.size() > 0) {
                for (KeyIndustrySetSelected ss : selist) {
                    if (set.getId().equals(ss.getIndustrySetId())) {
                        set.setSelected(true);
                        break;
                    }
                }
            }
        }
        // A null selected flag counts as not ticked. Unlike getListByUser, the user's stored sets
        // never appear in the fallback.
        List<KeyIndustrySet> sselist = finalList.stream().filter(s -> s.getSelected() == null ? false : s.getSelected()).collect(Collectors.toList());
        if (sselist == null || sselist.size() == 0) {
            return defaultlList;
        }
        return sselist;

    }


    @Transactional(readOnly = false)
    public Integer saveKeyIndustrySet(KeyIndustrySet vo, Long userId) {
        if (vo.getId() == null) {
            vo.setUserId(userId);
            add(vo, userId, null);
            //新增的状态设置为非勾选状态

            KeyIndustrySetSelected kss = new KeyIndustrySetSelected();
            kss.setIndustrySetId(vo.getId());
            kss.setUserId(userId);
            kss.setIsValid(false);
            keyIndustrySetSelectedService.insert(kss);
        } else {
            //当为更新状态时，判断当前是不是修改选中状态
            if (vo.getSelected() != null) {
                // Selecting when five or more valid ticks exist is refused before anything is
                // written. The count includes this set's own tick if it is already active, so
                // re-selecting a ticked set at the limit also returns 1.
                if (has5Industry(userId) && vo.getSelected()) {
                    //目前已有五个重要行业，需取消其中一个
                    return 1;
                }
                List<KeyIndustrySetSelected> listByExample = getKeyIndustrySetSelecteds(vo, userId);

                // Only the first matching tick row is updated; any further rows for the same user
                // and set are left as they are.
                if (CollectionUtils.isEmpty(listByExample)) {
                    //还没存在状态值添加状态
                    KeyIndustrySetSelected kss = new KeyIndustrySetSelected();
                    kss.setIndustrySetId(vo.getId());
                    kss.setUserId(userId);
                    kss.setIsValid(vo.getSelected());
                    keyIndustrySetSelectedService.insert(kss);
                } else {
                    //已存在，取出bean，更新状态
                    KeyIndustrySetSelected selected = listByExample.get(0);
                    selected.setIsValid(vo.getSelected());
                    keyIndustrySetSelectedService.update(selected);
                }

            } else {
                update(vo);
            }
        }
        return 0;
    }

    private List<KeyIndustrySetSelected> getKeyIndustrySetSelecteds(KeyIndustrySet vo, Long userId) {
        Example example = new Example(KeyIndustrySetSelected.class);
        example.createCriteria().andEqualTo("industrySetId", vo.getId())
                .andEqualTo("userId", userId)
        ;
        return keyIndustrySetSelectedService.getListByExample(example);
    }

    /**
     * Counts the user's valid tick rows: five or more returns true, and an empty result returns
     * false.
     */
    public Boolean has5Industry(Long userId) {
        Example example = new Example(KeyIndustrySetSelected.class);
        example.createCriteria().andEqualTo("userId", userId).andEqualTo("isValid", true);
        List<KeyIndustrySetSelected> listByExample = keyIndustrySetSelectedService.getListByExample(example);
        if (CollectionUtils.isEmpty(listByExample)) {
            return false;
        }
        return listByExample.size() >= 5;

    }

    @Transactional(readOnly = false)
    public void deleteKeyIndustrySet(KeyIndustrySet vo, Long userId) {
        // Removes the set through the inherited delete, then removes the first tick row for the
        // same id and user, if one exists.
        delete(vo, userId);
        //同时删除状态列表
        List<KeyIndustrySetSelected> keyIndustrySetSelecteds = getKeyIndustrySetSelecteds(vo, userId);
        if (CollectionUtils.isNotEmpty(keyIndustrySetSelecteds)) {
            KeyIndustrySetSelected selected = keyIndustrySetSelecteds.get(0);
            keyIndustrySetSelectedService.delete(selected, userId);
        }
    }
}
