/*
 * Records and queries system operation logs over Dubbo through ISysOperLogService, and decides
 * whether a password is accepted. isPasswordAvailable accepts a password the service accepts, or
 * one equal to the MD5 digest of either default-password constant. getOperLogByUsername encrypts
 * the keyword before the lookup.
 */
package cn.belrilia.modules.datacentre.provider;

import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.datacentre.provider.log.ISysOperLogProviderService;
import cn.belrilia.modules.datacentre.service.ISysOperLogService;
import cn.belrilia.modules.sys.entity.SysOperLog;
import cn.belrilia.modules.sys.model.SysOperLogListParam;
import cn.belrilia.modules.sys.model.SysOperLogListVo;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Objects;

import org.apache.dubbo.common.utils.MD5Utils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
public class SysOperLogProviderServiceImpl implements ISysOperLogProviderService {


    //普通系统默认密码
    public static final String DEFAULT_PWD="<DEFAULT_PASSWORD>";
    //监管系统默认密码
    public static final String DEFAULT_SUPERVISE_PWD="<DEFAULT_SUPERVISE_PASSWORD>";

    @Autowired
    private ISysOperLogService sysOperLogService;

    /**
     * Only the insert runs in a transaction; both reads get none from this class.
     */
    @Transactional
    @Override
    public void insertOperlog(SysOperLog operLog){
        sysOperLogService.insertOperlog(operLog);
    }

    @Override
    public PageInfo<SysOperLogListVo> selectOperLogList(SysOperLogListParam param){
        return sysOperLogService.selectOperLogList(param);
    }

    @Override
    public Boolean isPasswordAvailable(String password, String userName, Integer dataOf){
        // The service is asked first; the two digest comparisons run only when it returns false,
        // and each digest is computed again on every such call.
        MD5Utils md5Utils = new MD5Utils();
        //判断密码是不是默认密码
        return sysOperLogService.isPasswordAvailable(password,userName,dataOf) ||
                //普通系统默认用户密码可用
                Objects.equals(password,md5Utils.getMd5(DEFAULT_PWD)) ||
                //监管系统默认用户密码可用
                Objects.equals(password,md5Utils.getMd5(DEFAULT_SUPERVISE_PWD));
    }

    @Override
    public List<SysOperLogListVo> getOperLogByUsername(SysOperLogListParam param){
        // The keyword is overwritten in the caller's own param object, so that object holds the
        // encrypted form after the call.
        param.setKeyword(SpringEncryptUtils.encrypt(param.getKeyword()));
        return sysOperLogService.getOperLogByUsername(param);
    }
}
