/*
 * Reads and writes the file attachments of certificates, grouped by certificate id. On lookup,
 * rows that carry a file id but lack a URL or name get them filled from the remote system file
 * service. The single-certificate lookup makes one remote call per such row. The multi-certificate
 * lookup makes one batched call and matches the results by id. Batch insert and delete skip empty
 * or null input.
 */
package cn.belrilia.modules.health.service.work.impl.certificate;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.dao.work.certificate.CertificateFilesMapper;
import cn.belrilia.modules.health.entity.work.certificate.CertificateFiles;
import cn.belrilia.modules.health.service.work.certificate.ICertificateFilesService;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = true)
public class CertificateFilesServiceImpl extends BaseServiceImpl<CertificateFilesMapper, CertificateFiles> implements ICertificateFilesService{

	@Autowired
	CertificateFilesMapper certificateFilesMapper;

	/**
	 * 删除证书管理文件表数据
	 * 
	 * */
	@Transactional(readOnly = false)
	public void deleteByCerId(Long cerId) {
		certificateFilesMapper.deleteByCerId(cerId);
	}

	/**
	 * Remote Dubbo reference to the system file service, which is used only to fill in missing URL
	 * and name fields.
	 */
	@DubboReference
	private ISysFileProvideService sysFileService;

	@Override
	public List<CertificateFiles> getByCerid(Long id) {
		if (id == null) {
			// A null id returns an immutable empty list.
			return Collections.emptyList();
		}
		CertificateFiles record = new CertificateFiles();
		record.setCerId(id);
		List<CertificateFiles> files = certificateFilesMapper.select(record);
		if (CollectionUtils.isNotEmpty(files)) {
			// A row is filled only when it has a file id and both its URL and its name are empty.
			// If either one is already set, the row keeps its stored values.
			files.stream().filter(s -> s.getFileId() != null && StringUtils.isEmpty(s.getFileUrl()) && StringUtils.isEmpty(s.getFileName())).forEach(s -> {
				SysFileModel file = sysFileService.getFileById(s.getFileId());
				// When the file service finds no file, the row is returned unchanged.
				if (file != null) {
					s.setFileUrl(file.getOssUrl());
					s.setFileName(file.getFileName());
				}
			});
		}
		return files;
	}

	@Override
	public List<CertificateFiles> getByCertIdList(List<Long> certIdList) {
		if (CollUtil.isEmpty(certIdList)) {
			return Collections.emptyList();
		}
		List<CertificateFiles> certFileList = certificateFilesMapper.selectByCertIdList(certIdList);
		if (CollUtil.isEmpty(certFileList)) {
			return Collections.emptyList();
		}
		// This check is looser than the single-certificate one: a field counts as missing when it
		// is blank (whitespace only also counts), and one missing field is enough. The id list may
		// contain duplicates.
		List<Long> needFileInfoIdList = certFileList.stream().filter(f -> (f.getFileId() != null && (StrUtil.isBlank(f.getFileUrl()) || StrUtil.isBlank(f.getFileName())))).map(CertificateFiles::getFileId).toList();
		if (CollUtil.isNotEmpty(needFileInfoIdList)) {
			// On duplicate ids the merge function keeps the later entry, so toMap does not throw
			// an IllegalStateException.
			Map<Long, SysFileModel> sysFileMap = sysFileService.getListByIds(needFileInfoIdList).stream().collect(Collectors.toMap(SysFileModel::getId, Function.identity(), (v1, v2) -> v2));
			certFileList.forEach(f -> {
				// The same test is repeated here so that only rows whose ids were requested get
				// filled. Both fields are overwritten, even if one of them was already present.
				if (f.getFileId() != null && (StrUtil.isBlank(f.getFileUrl()) || StrUtil.isBlank(f.getFileName()))) {
					Optional.ofNullable(sysFileMap.get(f.getFileId())).ifPresent(file -> {
						f.setFileUrl(file.getOssUrl());
						f.setFileName(file.getFileName());
					});
				}
			});
		}
		return certFileList;
	}

	@Transactional(readOnly = false)
	@Override
	public void insertList(List<CertificateFiles> files) {
		// Null or empty input skips the mapper call entirely.
		if (CollectionUtils.isNotEmpty(files)) {
			dao.insertList2(files);
		}
	}


	@Transactional(readOnly = false)
	@Override
	public void deleteByCerIds(List<Long> certIds) {
		if (CollectionUtils.isNotEmpty(certIds)) {
			dao.deleteByCerIds(certIds);
		}
	}

	public CertificateFiles getCertificateFileByModel(CertificateFiles cfModel) {
		// A null model returns null without querying.
		if (cfModel == null) {
            return null;
        }
		return dao.getCertificateFileByModel(cfModel);
	}

}
