/*
 * Manages the per-year child records of an archive item, each holding a comma-separated list of
 * attached file ids. Reads go through getLiteArchiveFileItemChildren, which decrypts the uploader
 * name in place, and queryDetail pages that query and attaches file details fetched in one remote
 * call to the file service. Writers find or create the valid record for an item and year, merge
 * new file ids into a record, or strip one id from both its own and its synced id lists.
 * Transactions are read-only by default, and each writing method reopens them as writable.
 */
package cn.belrilia.modules.health.service.litearchive.imp;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.dao.litearchive.LiteArchiveFileItemChildMapper;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItemChild;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFileItemChildService;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.util.common.date.DateUtils;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Transactional(readOnly = true)
@DubboService
public class LiteArchiveFileItemChildServiceImpl extends BaseServiceImpl<LiteArchiveFileItemChildMapper, LiteArchiveFileItemChild> implements  ILiteArchiveFileItemChildService{
    /**
     * 文件远程服务
     */
    @DubboReference
    private ISysFileProvideService sysFileProvideService;

    /**
     * Loads the item's children through the mapper and replaces each stored uploader name with its
     * decrypted form, so callers receive plain names on the same list objects.
     */
    public List<LiteArchiveFileItemChild> getLiteArchiveFileItemChildren(Long itemId){
        List<LiteArchiveFileItemChild> liteArchiveFileItemChildren = dao.getLiteArchiveFileItemChildren(itemId);
        if (CollectionUtils.isNotEmpty(liteArchiveFileItemChildren)){
            for (LiteArchiveFileItemChild liteArchiveFileItemChild : liteArchiveFileItemChildren) {
                liteArchiveFileItemChild.setUploadStaffName(SpringEncryptUtils.decrypt(liteArchiveFileItemChild.getUploadStaffName()));
            }
        }
        return liteArchiveFileItemChildren;
    }

    /**
     * 查询：表格数据
     * @param jqGridParam
     * @param itemId
     * @return
     */
    public PageInfo<LiteArchiveFileItemChild> queryDetail(JqGridParam jqGridParam, Long itemId) {
        // PageHelper pages the next MyBatis query on this thread, so this must come directly
        // before the mapper call inside getLiteArchiveFileItemChildren; any query placed between
        // them would take the paging instead.
        PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        List<LiteArchiveFileItemChild> list = this.getLiteArchiveFileItemChildren(itemId);
        // Fills file details into the rows of the paged list in place, so the PageInfo built next
        // still carries the page totals.
        this.setFileModel(list);
        return new PageInfo<>(list);
    }

    @Transactional(readOnly = false)
    public LiteArchiveFileItemChild addLatelyYearData(Long itemId,Long cid,Long staffId) {
        Integer year = DateUtils.getYear();
        Example e = new Example(LiteArchiveFileItemChild.class);
        // Matches only valid rows for the current year and the given item.
        e.createCriteria().andEqualTo("isValid", true).andEqualTo("year", year).andEqualTo("itemId", itemId);
        List<LiteArchiveFileItemChild> list = this.getListByExample(e);
        // When no row exists yet for this year, one is inserted with the caller as uploader and
        // returned as add returns it; otherwise the first match is returned unchanged.
        if (list == null || list.size() == 0) {
            //如果没当年的数据，添加一条当年的子项目数据
            LiteArchiveFileItemChild itemChild = new LiteArchiveFileItemChild();
            itemChild.setItemId(itemId);
            itemChild.setYear(year.toString());
            itemChild.setUploadStaffId("" + staffId);
            itemChild.setUploadDate(new Date());
            return this.add(itemChild, staffId, cid);
        }
        return list.get(0);
    }

    /**
     * Find-or-create for any given year; unlike addLatelyYearData it passes a null cid to add and
     * returns the object it built, not add's result, so it must run in a writable transaction.
     */
    @Override
    @Transactional(readOnly = false)
    public LiteArchiveFileItemChild getFileItemChildrenByItemIdAndYear(Long itemId, Integer year,Long staffId) {
        Example e = new Example(LiteArchiveFileItemChild.class);
        e.createCriteria().andEqualTo("isValid", true).andEqualTo("year", year).andEqualTo("itemId", itemId);
        List<LiteArchiveFileItemChild> list = this.getListByExample(e);
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            LiteArchiveFileItemChild item = new LiteArchiveFileItemChild();
            item.setItemId(itemId);
            item.setYear(year.toString());
            item.setUploadStaffId("" + staffId);
            item.setUploadDate(new Date());
            this.add(item, staffId, null);
            return item;
        }
    }

    /**
     * 在对应年以及项目数据下, 直接获取对应档案信息集合
     * @param itemId 项目主键
     * @param year 档案归属年份
     * @return
     */
    public List<LiteArchiveFileItemChild> getFileItemChildrenByItemIdAndYear(Long itemId, Integer year) {
        Example example = new Example(LiteArchiveFileItemChild.class);
        example.createCriteria().andEqualTo("isValid", true).andEqualTo("year", year).andEqualTo("itemId", itemId);
        // Returns every valid match rather than only the first, and creates nothing when none is
        // found.
        return this.getListByExample(example);
    }

    @Transactional(readOnly = false)
    public void updateArchiveFiles(LiteArchiveFileItemChild itemChild) {
        // Nothing happens without an id, because the stored record is needed to merge file ids.
        if(itemChild != null && itemChild.getId() != null) {
            LiteArchiveFileItemChild item = this.getById(itemChild.getId());
            // Appends the incoming ids to the stored ones and removes duplicates and "null"
            // entries: stored "1,2" and incoming "2,3" give "1,2,3", and a null incoming list
            // gives "1,2". If nothing is stored, the incoming list is saved as it is.
            if(StringUtils.isNotEmpty(item.getFileIds())){
                itemChild.setFileIds(Arrays.stream((item.getFileIds()+"," + itemChild.getFileIds()).split(",")).filter(f -> !"null".equals(f)).distinct().collect(Collectors.joining(",")));
            }
            // The updater becomes the uploader, and the upload date is reset to now.
            itemChild.setUploadStaffId(itemChild.getUpdateBy()+"");
            itemChild.setUploadDate(new Date());
            this.update(itemChild, itemChild.getUpdateBy());
        }
    }

    /**
     * Cleans each row's id list, joins all ids into one string, fetches the files in a single call
     * and hands each file to every row that lists it.
     */
    private void setFileModel(List<LiteArchiveFileItemChild> list) {
        StringBuilder sb =new StringBuilder();
        list.forEach(l -> {
            if (l.getFileIds() == null || l.getFileIds().isEmpty()) return;
            // Drops "0" and any casing of "null": "3,0,5" becomes "3,5", and "null,7" becomes "7",
            // giving "3,5,7," in the buffer.
            l.setFileIds(Arrays.stream(l.getFileIds().split(",")).filter(f -> !"0".equals(f) && !"null".equals(f.toLowerCase())).collect(Collectors.joining(",")));
            sb.append(l.getFileIds());
            // Adds a separator only when the buffer does not already end with one; an empty buffer
            // also skips it, because lastIndexOf gives -1, which equals length minus one, so a row
            // that was emptied adds nothing.
            if(sb.lastIndexOf(",") == sb.length() - 1){
                return;
            }
            sb.append(",");
        });

        if(sb.length() == 0){
            return;
        }
        // The joined string may end with a comma and can repeat ids that several rows share.
        List<SysFileModel> files = sysFileProvideService.getListByIds(sb.toString());
        if (CollectionUtils.isNotEmpty(files)) {
            for (SysFileModel file : files) {
                for (LiteArchiveFileItemChild l : list) {
                    // A file is attached to every row whose id list contains the file's id as an
                    // entry.
                    if (l.getFileIds() != null && !l.getFileIds().isEmpty() && Arrays.asList(l.getFileIds().split(",")).contains(file.getId() + "")) {
                        l.getFileList().add(file);
                    }
                }
            }
        }
    }

    @Transactional(readOnly = false)
    public void deleteArchiveFiles(Long id, Long fileId, Long staffid) {
        if(id == null || fileId == null) return;
        LiteArchiveFileItemChild item = this.getById(id);
        if(item != null) {
            if(StringUtils.isNotEmpty(item.getFileIds())) {
                // Entries are parsed to Long values so that the removals below compare numbers,
                // not text.
                List<Long> fileIds = StringUtils.parseToLongList(item.getFileIds(), ",");
                // Since fileId is a Long, remove(Object) is used, and only the first equal entry
                // is taken out.
                fileIds.remove(fileId);
                // 0L boxes to Long because a long cannot be passed as an int index, so this
                // removes the first zero entry rather than the element at position zero.
                fileIds.remove(0L);
                StringBuilder fileIdStr = null;
                for(Long fi : fileIds) {
                    if(fileIdStr == null) {
                        fileIdStr = new StringBuilder(fi.toString());
                    } else {
                        fileIdStr.append(",").append(fi.toString());
                    }
                }
                // Rebuilds the comma list from the remaining ids: "5,0,7" without file 5 becomes
                // "7", and removing the only id stores an empty string.
                if(fileIdStr != null) {
                    item.setFileIds(fileIdStr.toString());
                } else {
                    item.setFileIds("");
                }
            }

            //如果是同步来的文件
            if(StringUtils.isNotEmpty(item.getReferFileIds())){
                // Ids copied in from a sync are kept separately; every entry equal to fileId is
                // removed from that list as well.
                item.setReferFileIds(Arrays.stream(item.getReferFileIds().split(",")).filter(f -> !f.equals(""+fileId)).collect(Collectors.joining(",")));
            }
            // The staff member doing the removal becomes the uploader, and the whole record is
            // then saved.
            item.setUploadStaffId(""+staffid);
            item.setUploadDate(new Date());
            this.update(item,staffid);
        }
    }

}
