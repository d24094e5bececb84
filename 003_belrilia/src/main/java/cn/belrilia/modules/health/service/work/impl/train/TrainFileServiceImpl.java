/*
 * Serves training files over Dubbo. Two paged list queries share the mapper's getByParam, using
 * the given file as the filter. Three write methods run in writable transactions and hand off to
 * the base class's update or add.
 */
package cn.belrilia.modules.health.service.work.impl.train;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.train.TrainFileMapper;
import cn.belrilia.modules.health.entity.work.train.TrainFile;
import cn.belrilia.modules.health.service.work.train.ITrainFileService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = true)
public class TrainFileServiceImpl extends BaseServiceImpl<TrainFileMapper, TrainFile> implements ITrainFileService
{
    @Autowired
    TrainFileMapper trainFileMapper;

    /**
     * PageHelper.startPage pages only the next query run on this thread, so it must stay directly
     * before getByParam.
     */
    public PageInfo<TrainFile> getList(TrainFile info, int pageNum, int pageSize) {
        PageHelper.startPage(pageNum,pageSize);
        List<TrainFile> list = trainFileMapper.getByParam(info);
        return new PageInfo<TrainFile>(list);
    }

    public PageInfo<TrainFile> getTrainFileList(TrainFile info,JqGridParam param) {
        // A missing cid returns null instead of a page.
        if(info.getCid() == null){
            return null;
        }
        PageHelper.startPage(param.getPage(),param.getRows());
        List<TrainFile> list = trainFileMapper.getByParam(info);
        return new PageInfo<>(list);
    }
    @Transactional(readOnly = false)
    public void updateWithHistory(TrainFile info,Long staffid,Long cid) {
        update(info,staffid);
    }
    @Transactional(readOnly = false)
    public TrainFile addWithHistory(TrainFile info, Long staffid, Long cid) {
        return add(info,staffid,cid);
    }

    @Transactional(readOnly = false)
    public void  delWithHis(TrainFile file,Long staffid,Long cid){
        update(file,staffid);
    }
}
