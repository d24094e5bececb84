/*
 * Serves training file types over Dubbo, with all reads going through the mapper's selectByType
 * and a TrainFileType used as the filter. getTypePage builds that filter from cid and type, while
 * getTrainFileList takes one from the caller; both page through PageHelper and return null when
 * cid is missing. The write methods hand off to the base class's update and add inside writable
 * transactions.
 */
package cn.belrilia.modules.health.service.work.impl.train;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.train.TrainFileTypeMapper;
import cn.belrilia.modules.health.entity.work.train.TrainFileType;
import cn.belrilia.modules.health.service.work.train.ITrainFileTypeService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = true)
public class TrainFileTypeServiceImpl extends BaseServiceImpl<TrainFileTypeMapper, TrainFileType> implements ITrainFileTypeService
{
    @Autowired
    TrainFileTypeMapper trainFileTypeMapper;

    /**
     * Unlike the two page methods, this one applies no paging and no cid check.
     */
    public  List<TrainFileType> listByType(TrainFileType type){
        return trainFileTypeMapper.selectByType(type);
    }

    public PageInfo<TrainFileType> getTypePage(Long cid, byte type, JqGridParam param) {
        if( cid == null){
            return null;
        }
        TrainFileType info = new TrainFileType();
        info.setCid(cid);
        info.setType(type);
        // startPage must come right before selectByType, since it pages only the next query run on
        // this thread.
        PageHelper.startPage(param.getPage(),param.getRows());
        List<TrainFileType> list = trainFileTypeMapper.selectByType(info);
        return new PageInfo<>(list);
    }

    public PageInfo<TrainFileType> getTrainFileList(TrainFileType type, JqGridParam param) {
        if(type.getCid() == null){
            return null;
        }
        PageHelper.startPage(param.getPage(),param.getRows());
        List<TrainFileType> list = trainFileTypeMapper.selectByType(type);
        return new PageInfo<>(list);
    }

    @Transactional(readOnly = false)
    public void updateWithHistory(TrainFileType info,Long staffid) {
        update(info,staffid);
    }

    @Transactional(readOnly = false)
    public void addWithHistory(TrainFileType info, Long staffid, Long cid) {
        info = add(info,staffid,cid);
    }

    @Transactional(readOnly = false)
    public void deleteWithHis(TrainFileType type, Long staffid, Long cid) {
        update(type,staffid);
    }
}
