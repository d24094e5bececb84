/*
 * Keeps a dictionary's values as a tree in flat rows: each row stores its parent id, a level, a
 * comma-separated path of ancestor ids that starts with the type id, and a leaf flag. Adding,
 * moving and showing or hiding a value keep these fields and descendant status in step, with
 * getChildrenDv finding all descendants through the path. The spreadsheet import checks every row
 * in memory first and writes only when none failed: it marks the type's old values invalid, then
 * inserts the new ones parents first.
 */
package cn.belrilia.modules.health.supervise.service.sys.impl.dic;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.excel.ExcelContent;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.modules.health.supervise.dao.sys.dic.DicValueMapper;
import cn.belrilia.modules.health.supervise.entity.sys.dic.DicType;
import cn.belrilia.modules.health.supervise.entity.sys.dic.DicValue;
import cn.belrilia.modules.health.supervise.service.sys.dic.IDicTypeService;
import cn.belrilia.modules.health.supervise.service.sys.dic.IDicValueService;
import cn.belrilia.modules.health.supervise.vo.sys.dic.DicValueImportVo;
import cn.belrilia.modules.health.supervise.vo.sys.dic.DicValueVo;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.apache.poi.ss.usermodel.CellType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@DubboService
public class DicValueServiceImpl extends BaseServiceImpl<DicValueMapper, DicValue> implements IDicValueService {

    /**
     * Used by the import to read the target type, whose name must match the sheet name.
     */
    @Autowired
    private IDicTypeService dicTypeService;

    @Override
    public PageInfo<DicValueVo> query(Long dicId, String valueLabel, Integer status, int page, int rows) {
        PageHelper.startPage(page, rows);
        List<DicValueVo> list = dao.queryList(dicId, valueLabel, status);
        // Only the first row with pid 0 is marked expanded and non-leaf, and only when the page
        // holds more than one row.
        for (DicValueVo vo : list) {
            if (vo.getPid() == 0 && list.size() > 1) {
                vo.setExpanded(true);
                vo.setIsLeaf(false);
                break;
            }
        }
        return new PageInfo<DicValueVo>(list);
    }

    @Override
    @Transactional(readOnly = false)
    public void deleteMulit(List<Long> idList, Long loginStaffId) {
        if (idList == null || idList.isEmpty()) {
            return;
        }
        dao.deleteMulti(idList, loginStaffId);
    }

    @Override
    @Transactional(readOnly = true)
    public List<DicValueVo> queryDicValueByTypeCode(String typeCode) {
        // Blank codes, whitespace included, return an empty list without a query.
        if (StringUtils.isBlank(typeCode)) {
            return Collections.emptyList();
        }
        return dao.queryDicValueByTypeCode(typeCode);
    }

    @Override
    public boolean isSameValue(String value, Long id) {
        // Compared against valid rows of every dictionary type, excluding the row with the given
        // id so an edit can keep its own value; empty input counts as unique.
        if (cn.belrilia.common.util.StringUtils.isNotEmpty(value)) {
            Example example = new Example(DicValue.class);
            example.createCriteria()
                    .andEqualTo("value", value.trim())
                    .andNotEqualTo("id", id)
                    .andEqualTo("isValid", true);
            return dao.selectCountByExample(example) > 0;
        }

        return false;
    }

    @Override
    public boolean isSameValueLabel(String valueLabel, Long id) {
        // Same rule as isSameValue, applied to the trimmed label.
        if (cn.belrilia.common.util.StringUtils.isNotEmpty(valueLabel)) {
            Example example = new Example(DicValue.class);
            example.createCriteria()
                    .andEqualTo("valueLabel", valueLabel.trim())
                    .andNotEqualTo("id", id)
                    .andEqualTo("isValid", true);
            return dao.selectCountByExample(example) > 0;
        }
        return false;

    }

    /**
     * 添加字典值
     *
     * @param dicValue
     * @return
     */
    @Override
    @Transactional(readOnly = false)
    public DicValue addDicValue(DicValue dicValue) {
        // Without a parent id nothing is saved and the argument comes back unchanged.
        if (dicValue == null || dicValue.getPid() == null) {
            return dicValue;
        }
        DicValue pV = getById(dicValue.getPid());
        if (pV != null) {

            pV.setId(dicValue.getPid());
            // The parent gains a child, so it stops being a leaf and is written back before the
            // child is inserted.
            pV.setIsLeaf(false);
            update(pV, dicValue.getCreateBy());

            // Level and path follow the parent: a parent with id 31, level 2 and path "9,20" gives
            // the child level 3 and path "9,20,31".
            dicValue.setLevel(pV.getLevel() + 1);

            if (StringUtils.isNotEmpty(pV.getPath())) {
                dicValue.setPath(pV.getPath() + "," + pV.getId());
            }

            // A parent with status 2 forces status 2 on the new child; any other parent status
            // leaves the child's own status.
            if (pV.getStatus() == 2) {
                dicValue.setStatus(2);
            }
        } else {
            // A pid that matches no row makes this a root whose path is only the type id; its
            // level is left as given.
            dicValue.setPath(dicValue.getTypeId() + "");
        }
        return add(dicValue);
    }

    /**
     * 更新字典值
     *
     * @param dicValue
     * @return
     */
    @Override
    @Transactional(readOnly = false)
    public DicValue updateDicValue(DicValue dicValue) {

        // The stored row supplies the old path, which is cut from each descendant's path below.
        DicValue dvDb = getById(dicValue.getId());
        //判断父节点改变的情况下 是否改变子节点的path
        Boolean isChirldrenPath = false;
        // If the new parent is one of these descendants and its path contains this id as text, the
        // move is skipped entirely and the argument is returned with nothing updated.
        List<DicValue> dvDBs = getChildrenDv(dicValue.getId());
        DicValue pDv = null;
        if (dvDBs != null && dvDBs.size() > 0) {
            for (DicValue dv : dvDBs) {
                if (dv.getId().equals(dicValue.getPid())) {
                    if (dv.getPath().contains(dicValue.getId() + "")) {
                        isChirldrenPath = true;
                        pDv = dv;
                        break;
                    }
                }
            }
        }

        if (!isChirldrenPath) {
            // pDv is the new parent and oldPDv the parent stored before the edit; both are kept so
            // their leaf flags can be recomputed after the move.
            pDv = getById(dicValue.getPid());
            DicValue oldPDv = getById(dvDb.getPid());
            if (pDv == null) {
                // With no parent row the pid itself becomes the path at level 1, the same shape a
                // root has elsewhere.
                dicValue.setLevel(1);
                dicValue.setPath(dicValue.getPid() + "");
            } else {
                dicValue.setLevel(pDv.getLevel() + 1);
                dicValue.setPath(pDv.getPath() + "," + dicValue.getPid());
                dicValue.setStatus(pDv.getStatus() == 2 ? 2 : dicValue.getStatus());
            }

            if (dvDBs != null && dvDBs.size() > 0) {
                dicValue.setIsLeaf(false);
                for (DicValue dv : dvDBs) {
                    if (pDv != null) {
                        dv.setStatus(pDv.getStatus() == 2 ? 2 : dv.getStatus());
                    }
                    // Each descendant keeps the part of its path below the moved row under the new
                    // prefix: old path "9,20", child path "9,20,31", new path "9,40" gives
                    // "9,40,31", and the level becomes the segment count, here 3.
                    String path = dicValue.getPath() + dv.getPath().substring(dvDb.getPath().length());
                    dv.setPath(path);
                    dv.setLevel(dv.getPath().split(",").length);
                    update(dv, dicValue.getUpdateBy());
                }
            }

            // The moved row is saved after its descendants; the old and new parents then get a
            // leaf flag from whether any valid row still lists them in its path.
            update(dicValue);
            if (oldPDv != null) {
                List<DicValue> pChildren = getChildrenDv(oldPDv.getId());
                if (pChildren != null) {
                    oldPDv.setIsLeaf(pChildren.size() == 0);
                    update(oldPDv, dicValue.getUpdateBy());
                }
            }
            if (pDv != null) {
                List<DicValue> nowChildren = getChildrenDv(dicValue.getPid());
                if (nowChildren != null) {
                    pDv.setIsLeaf(nowChildren.size() == 0);
                    update(pDv, dicValue.getUpdateBy());
                }

            }
        }

        return dicValue;
    }

    @Override
    public List<DicValue> getChildrenDv(Long id) {
        // LIKE on the id text also matches ids that merely contain it, such as 12 for id 2, so
        // rows are kept only when one comma-separated path segment equals the id exactly.
        // Descendants at every depth are returned, not just direct children.
        Example example = new Example(DicValue.class);
        example.createCriteria()
                .andEqualTo("isValid", true)
                .andLike("path", "%" + id + "%");
        List<DicValue> dvDBs = dao.selectByExample(example);
        dvDBs.removeIf(dv -> !Arrays.asList(dv.getPath().split(",")).contains(id + ""));
        return dvDBs;
    }

    @Override
    @Transactional(readOnly = false)
    public void showOrHide(Integer status, Long id) {

        // The status goes to the row and all its descendants in one update; a null status or id
        // does nothing. The selective update writes only the non-null fields of dv.
        if (status != null && id != null) {
            List<Long> ids = new ArrayList<Long>();
            ids.add(id);
            List<DicValue> children = getChildrenDv(id);
            if (children != null && children.size() > 0) {
                ids.addAll(children.stream().mapToLong(s -> s.getId()).boxed().collect(Collectors.toList()));
            }
            DicValue dv = new DicValue();
            dv.setStatus(status);
            Example example = new Example(DicValue.class);
            example.createCriteria().andIn("id", ids);
            dao.updateByExampleSelective(dv, example);

        }

    }

    /**
     * 导入字典值
     *
     * @param dicId
     * @param ossfile
     * @param userId
     * @throws Exception
     */
    @Override
    @Transactional(readOnly = false)
    public Map<Long, List<DicValueImportVo>> importDicValueImportVosDataSubmit(Long dicId, String ossfile, Long userId) throws Exception {
        // Each returned row is a list of cells; the code reads row number, sheet name and content
        // from them.
        Map<Integer, CellType> colTypeMap = new HashMap<>();
        List<List<ExcelContent>> excelContentMap = ExcelUtil.getInstance().getSingleExcelContentHasExcelInfo(ossfile, 5, 1, colTypeMap);
        // Key 1 collects rows that passed, key 5 rows with errors, and key 3 only the sheet-name
        // mismatch entry.
        Map<Long, List<DicValueImportVo>> resultMap = new HashMap<>();
        resultMap.put(1l, new ArrayList<>());
        resultMap.put(3l, new ArrayList<>());
        resultMap.put(5l, new ArrayList<>());
        Map<String, String> keyValFromExcel = new HashMap<>();
        Map<String, String> keyPKeyFromExcel = new HashMap<>();
        DicType dicType = dicTypeService.getById(dicId);
        // The first cell's sheet name must equal the type's name; otherwise a single error entry
        // goes under key 3 and nothing is written.
        if (excelContentMap.size() > 0 && StringUtils.isNotEmpty(dicType.getName())) {
            if (!dicType.getName().equals(excelContentMap.get(0).get(0).getSheetName())) {
                DicValueImportVo vo = new DicValueImportVo();
                vo.setErrReason("导入的是非该字典数据!");
                resultMap.get(3l).add(vo);
                return resultMap;
            }
        }

        String errStr = "第{}行,第{}列{};";
        for (List<ExcelContent> row : excelContentMap) {
            DicValueImportVo vo = new DicValueImportVo();
            vo.setErrReason("");
            for (int i = 0; i < row.size(); i++) {
                ExcelContent cc = row.get(i);
                vo.setRowNum(cc.getRowNum());
                // Columns are fixed as label, value, parent label, status and remark; every column
                // but the remark is required, and an empty cell only adds an error without setting
                // its field.
                if (StringUtils.isEmpty(cc.getContent()) && i != 4) {
                    vo.setErrReason(vo.getErrReason() + getErrStr(errStr, cc.getRowNum() + "", (i + 1) + "", "为必填项"));
                } else if (i == 0) {
                    vo.setValueLabel(cc.getContent());
                    // Labels of earlier rows are the map's keys, so a row is compared only with
                    // rows above it.
                    if (keyValFromExcel.keySet().contains(vo.getValueLabel())) {
                        vo.setErrReason(vo.getErrReason() + getErrStr(errStr, cc.getRowNum() + "", (i + 1) + "", "有重复的字典标签"));
                    }

                } else if (i == 1) {
                    vo.setValue(cc.getContent());
                    // Values are checked the same way against the values of earlier rows.
                    if (keyValFromExcel.values().contains(vo.getValue())) {
                        vo.setErrReason(vo.getErrReason() + getErrStr(errStr, cc.getRowNum() + "", (i + 1) + "", "有重复的字典键值"));
                    }

                } else if (i == 2) {
                    vo.setPValueLabel(cc.getContent());
                } else if (i == 3) {
                    vo.setStatusName(cc.getContent());
                    // Status is 1 only when the trimmed cell equals 显示, and 2 for any other text.
                    vo.setStatus(cc.getContent().trim().equals("显示") ? 1 : 2);
                } else if (i == 4) {
                    vo.setRemark(cc.getContent());
                }
            }
            // Rows are recorded even when they failed, so later duplicate checks and the parent
            // walk see every label.
            keyValFromExcel.put(vo.getValueLabel(), vo.getValue());
            keyPKeyFromExcel.put(vo.getValueLabel(), vo.getPValueLabel());
            if (StringUtils.isNotEmpty(vo.getErrReason())) {
                resultMap.get(5l).add(vo);
            } else {
                resultMap.get(1l).add(vo);
            }
        }
        // Parent checks run only when no cell failed: a parent label must be another row's label
        // or the type's name, which marks a root.
        if (resultMap.get(5l).size() == 0) {

            for (DicValueImportVo vo : resultMap.get(1l)) {
                if (keyValFromExcel.get(vo.getPValueLabel()) == null && !vo.getPValueLabel().equals(dicType.getName())) {
                    vo.setErrReason(getErrStr(errStr, vo.getRowNum() + "", "3", "找不到父字典标签"));
                    resultMap.get(5l).add(vo);
                }
            }
        }


        int maxLength = 0;
        if (resultMap.get(5l).size() == 0) {
            for (DicValueImportVo vo : resultMap.get(1l)) {
                // A label repeated in the chain means the row would be its own ancestor; rows that
                // pass record the longest path length for padding.
                vo.setPath(getPath(vo.getValueLabel(), vo.getPValueLabel(), keyPKeyFromExcel));
                String[] paths = vo.getPath().split("==>>");
                List<String> pathList = Arrays.asList(paths);
                if (pathList.size() != pathList.stream().distinct().collect(Collectors.toList()).size()) {
                    vo.setErrReason(getErrStr(errStr, "" + vo.getRowNum(), "3", "不能将自己及其子节点作为父节点"));
                    resultMap.get(5l).add(vo);
                } else {
                    if (vo.getPath().length() > maxLength) {
                        maxLength = vo.getPath().length();
                    }
                }
            }
        }
        // Right-padding every path with 0 to one length and sorting puts each parent before its
        // children: "A" padded becomes "A0000…", which sorts before "A==>>B" because 0 ranks below
        // =.
        if (resultMap.get(5l).size() == 0) {
            for (DicValueImportVo vo : resultMap.get(1l)) {
                vo.setOrderStr(StringUtils.rightPad(vo.getPath(), maxLength, "0"));
            }

            List<DicValueImportVo> finalList = resultMap.get(1l).stream().sorted(Comparator.comparing(DicValueImportVo::getOrderStr)).collect(Collectors.toList());
            resultMap.put(1l, finalList);

            // Every row of the type is marked invalid in one selective update before inserting, so
            // the label lookups below find only rows from this import.
            DicValue oldDv = new DicValue();
            oldDv.setIsValid(false);
            oldDv.setUpdateBy(userId);
            oldDv.setUpdateDate(new Date());
            Example example = new Example(DicValue.class);
            example.createCriteria().andEqualTo("typeId", dicId);
            dao.updateByExampleSelective(oldDv, example);
            for (DicValueImportVo vo : finalList) {
                DicValue dv = new DicValue();
                dv.setCreateBy(userId);
                dv.setCreateDate(new Date());
                dv.setIsValid(true);
                dv.setUpdateDate(new Date());
                dv.setUpdateBy(userId);
                dv.setTypeId(dicId);
                dv.setValueLabel(vo.getValueLabel());
                dv.setRemark(vo.getRemark());
                dv.setIsLeaf(true);
                dv.setStatus(vo.getStatus());
                dv.setValue(vo.getValue());

                // A root row's path is its bare label, so its pid is the dictionary id and its
                // level 1.
                if (vo.getValueLabel().equals(vo.getPath())) {
                    dv.setPid(dicId);
                    dv.setPath(dicId + "");
                    dv.setLevel(1);
                    add(dv);
                    continue;
                } else {
                    // Parents are found by label among valid rows of this type; the sort order means
                    // they were inserted earlier in this loop. If none is found, pid stays null and
                    // addDicValue saves nothing.
                    DicValue pDv = getDVByLabel(dicId, vo.getPValueLabel());
                    if (pDv != null) {
                        dv.setPid(pDv.getId());
                    }
                }

                // addDicValue derives level and path from the parent and clears the parent's leaf
                // flag.
                addDicValue(dv);
            }

        }

        // After any validation error nothing has been written, and the failed rows come back under
        // key 5.
        return resultMap;
    }

    /**
     * Returns the first valid value of this type with this label, or null.
     */
    private DicValue getDVByLabel(Long typeId, String label) {
        Example example = new Example(DicValue.class);
        example.createCriteria()
                .andEqualTo("typeId", typeId)
                .andEqualTo("isValid", true)
                .andEqualTo("valueLabel", label);
        List<DicValue> list = dao.selectByExample(example);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Replaces each {} in turn with the next argument and returns once the arguments run out, so
     * extra placeholders stay as they are; the import template with 7, 3 and a message fills row
     * 7, column 3 and that message.
     */
    private static String getErrStr(String template, String... val) {
        if (StringUtils.isNotEmpty(template) && val != null && val.length > 0) {
            int index = template.indexOf("{}");
            int i = 0;
            while (index >= 0) {
                template = template.replaceFirst("\\{\\}", val[i]);
                i++;
                if (i == val.length) {
                    return template;
                }
                index = template.indexOf("{}");
            }

        }
        return template;
    }

    /**
     * A repeated label keeps the value of the last row read.
     */
    private Map<String, String> getAllKeyValueMap(Long dicType) {
        Map<String, String> map = new HashMap<>();
        List<DicValue> list = getAllDicValue(dicType);
        for (DicValue dic : list) {
            map.put(dic.getValueLabel(), dic.getValue());
        }
        return map;

    }

    private List<DicValue> getAllDicValue(Long dicType) {
        Example example = new Example(DicValue.class);
        example.createCriteria()
                .andEqualTo("isValid", true)
                .andEqualTo("typeId", dicType);
        return dao.selectByExample(example);

    }

    private Map<String, DicValue> getAllDicValueMap(Long dicType) {
        Example example = new Example(DicValue.class);
        example.createCriteria()
                .andEqualTo("isValid", true)
                .andEqualTo("typeId", dicType);
        List<DicValue> list = getAllDicValue(dicType);
        Map<String, DicValue> map = new HashMap<>();
        for (DicValue dic : list) {
            map.put(dic.getValueLabel(), dic);
        }
        return map;


    }

    private List<DicValueImportVo> getDicValueImportVoByLabel(Long dicType, List<DicValueImportVo> data, String valueLabel) {
        return null;
    }

    /**
     * Walks up the sheet's parent labels, prepending each, until a parent is not a row label. B
     * under A, A under the type name: getPath("B", "A") gives "A==>>B". X under Y and Y under X
     * stops at the repeat with "X==>>Y==>>X", which the caller rejects.
     */
    private String getPath(String path, String pPath, Map<String, String> search) {
        if (search.get(pPath) != null) {
            if (Arrays.asList(path.split("==>>")).contains(pPath)) {
                return pPath + "==>>" + path;
            }
            return getPath(pPath + "==>>" + path, search.get(pPath), search);
        } else {
            return path;
        }
    }

}
