/*
 * Declares file-record operations over SysFile: lookups by id, content hash, owner, URL and area,
 * storing a file together with an ossUrl, space totals per cid, and page-sized batches for
 * conversion and recycling.
 */
package cn.belrilia.modules.datacentre.service.system;

import cn.belrilia.modules.datacentre.entity.system.SysFile;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import java.io.File;
import java.util.List;

public interface ISysFileService extends IBaseService<SysFile> {

	public String getFileUrlByfid(Long fileId);

	public SysFile getFileByHash(String filehash);

	/**
	 * uploadId and fileHash are Strings, while getFileUrlByfid takes a Long fileId.
	 */
	public SysFile getFileByHash(String uploadId, String fileHash);

	public SysFile getFileByUserId(Long userId, String hash);

	@Override
	public List<SysFile> getListByIds(String ids);

	public SysFile getFileByCid(Long cid, String hash);

	public SysFile addFile(Long cid, String oldFileName, File file, String ossUrl);

	public Long sumSpaceByCid(Long cid);

	public SysFile getFileByUrl(String macUrl);

	public List<SysFile> listFileByArea(Long id, Byte level);

	/**
	 * Conversion and recycle batches are capped by pageSize, and the matching update methods take
	 * the fetched files or ids back.
	 */
	public List<SysFile> getNeedConvertFile(int pageSize);

	public void updateConvertState(List<SysFile> files);

	public List<SysFile> pageFileByRecycle(Integer recycleFlag, int pageSize);
	
	public void updateRecycleFlag(Integer recycleFlag, List<Long> ids);
}
