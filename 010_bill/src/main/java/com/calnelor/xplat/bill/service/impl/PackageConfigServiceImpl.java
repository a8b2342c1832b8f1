/*
 * Stores and queries package configurations that link one product package to another. Before
 * saving, each configuration is checked against the product package service. Reads go through
 * mapper queries that return PackageConfigDto, including a paged search.
 */
package com.calnelor.xplat.bill.service.impl;

import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.xplat.bill.dto.PackageConfigDto;
import com.calnelor.xplat.bill.entity.PackageConfig;
import com.calnelor.xplat.bill.exception.ParameterException;
import com.calnelor.xplat.bill.repository.PackageConfigMapper;
import com.calnelor.xplat.bill.service.api.IPackageConfigService;
import com.calnelor.xplat.bill.vo.Page;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PackageConfigServiceImpl extends ServiceImpl<PackageConfigMapper, PackageConfig> implements IPackageConfigService {

    @Autowired
    private PackageConfigMapper packageConfigMapper;
    @Autowired
    private BillProductPackageServiceImpl billProductPackageService;

    /**
     * Both package ids must resolve through selectById, or a ParameterException is thrown and
     * nothing is written. The configured package is checked first.
     */
    public void add(PackageConfig packageConfig) {
        if (billProductPackageService.selectById(packageConfig.getPackageId()) == null) {
            throw new ParameterException("配置套餐包不存在!");
        }
        if (billProductPackageService.selectById(packageConfig.getLinkedPackageId()) == null) {
            throw new ParameterException("关联套餐包不存在!");
        }

        // A null id means a new row is inserted. Any other id updates the existing row in place.
        if (packageConfig.getId() == null) {
            insert(packageConfig);
        } else {
            updateById(packageConfig);
        }
    }

    public PackageConfigDto queryByConfigPackageId(Long id) {
        return packageConfigMapper.queryDetailByConfigPackageId(id);
    }

    /**
     * page is 1-based. The offset is (page − 1) × size, so page 3 with size 10 skips 20 rows. The
     * count and the page come from two separate queries with the same filters, so totalCount
     * ignores paging.
     */
    public Page<PackageConfigDto> queryPackageConfigs(String packageName, String packageCode, Date startTime, Date endTime, int page, int size) {
        int totalCount = packageConfigMapper.countBy(packageName, packageCode, startTime, endTime);
        List<PackageConfigDto> packageConfigDtoList = packageConfigMapper.queryBy(packageName, packageCode, startTime, endTime, (page - 1) * size, size);
        Page<PackageConfigDto> result = new Page<>();
        result.setTotalCount(totalCount);
        result.setDatas(packageConfigDtoList);
        return result;
    }

    public PackageConfigDto queryById(Long id) {
        return packageConfigMapper.queryById(id);
    }
}
