/*
 * Manages coupon batches: creating a batch with its coupons and package links, listing batches
 * with derived counts, cancelling a batch, and handing coupons out to companies from an uploaded
 * spreadsheet. Creation inserts the batch row first, because its generated record id is copied
 * back onto the request object and is needed by the coupon and package-link inserts that follow.
 * Cancellation and distribution change the batch, its coupon details and their logs inside one
 * transaction. Distribution runs a chain of checks on the spreadsheet rows and writes nothing
 * unless every check passes. The batch states shown in the list are computed on each query from
 * the batch status, the current time and per-batch counts.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.excel.EasyExcel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.baomidou.mybatisplus.plugins.Page;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplat.bill.constant.CommonConstant;
import com.calnelor.xplat.bill.dto.CouponUseAmountDto;
import com.calnelor.xplat.bill.entity.CouponBatch;
import com.calnelor.xplat.bill.entity.CouponBatchPackageRef;
import com.calnelor.xplat.bill.entity.CouponDetail;
import com.calnelor.xplat.bill.entity.CouponLog;
import com.calnelor.xplat.bill.enums.AssignStatusEnum;
import com.calnelor.xplat.bill.enums.CouponListStatusEnum;
import com.calnelor.xplat.bill.enums.CouponLogTypeEnum;
import com.calnelor.xplat.bill.enums.CouponStatusEnum;
import com.calnelor.xplat.bill.enums.CustomizeExceptionEnum;
import com.calnelor.xplat.bill.excel.entity.CouponUpload;
import com.calnelor.xplat.bill.excel.result.ExcelUploadResult;
import com.calnelor.xplat.bill.excel.result.ExcelVerifyEnum;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.model.CouponBatchModel;
import com.calnelor.xplat.bill.model.CouponDetailModel;
import com.calnelor.xplat.bill.repository.CompanyCouponRefMapper;
import com.calnelor.xplat.bill.repository.CompanyMapper;
import com.calnelor.xplat.bill.repository.CouponBatchMapper;
import com.calnelor.xplat.bill.repository.CouponBatchPackageRefMapper;
import com.calnelor.xplat.bill.repository.CouponDetailMapper;
import com.calnelor.xplat.bill.repository.CouponLogMapper;
import com.calnelor.xplat.bill.service.api.ICouponBatchService;
import com.calnelor.xplat.bill.service.api.ICouponDetailService;
import com.calnelor.xplat.bill.util.DateUtil;
import com.calnelor.xplat.bill.vo.CouponBatchVo;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.time.DateUtils;
import org.apache.poi.poifs.filesystem.FileMagic;
import org.apache.poi.util.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 批次记录表 服务实现类
 * </p>
 *
 */
@Service
public class CouponBatchServiceImpl extends ServiceImpl<CouponBatchMapper, CouponBatch> implements ICouponBatchService {

    private static final Logger logger = LoggerFactory.getLogger(CouponBatchServiceImpl.class);

    @Autowired
    private CouponBatchMapper couponBatchMapper;
    @Autowired
    private CouponDetailMapper couponDetailMapper;

    @Autowired
    private ICouponDetailService couponDetailService;

    @Autowired
    private CompanyMapper companyMapper;

    /**
     * Used by the upload checks to count how many of the uploaded tax numbers are already linked
     * to this batch.
     */
    @Autowired
    private CompanyCouponRefMapper couponRefMapper;

    @Autowired
    private CouponLogMapper couponLogMapper;

    @Autowired
    private CouponBatchPackageRefMapper couponBatchPackageRefMapper;

    /**
     * Returns a page whose total comes from a separate count query with the same filters, and
     * whose records are batch rows enriched with derived counts and a list status.
     */
    @Override
    public Page getCouponBatchByPage(Integer current, Integer size, String batchName, Integer status, Integer couponListStatus, Integer type) {
        logger.info("[执行分页查询优惠券批次列表接口]current:{},size:{},batchName:{},status:{},couponListStatus:{},type:{}",
                current, size, batchName, status, couponListStatus, type);

        Page page = new Page();
        page.setCurrent(current);
        page.setSize(size);
        Integer count = couponBatchMapper.selectCouponBatchCount(batchName, status, couponListStatus, type);
        // Turns the 1-based page number into a row offset after the Page has kept the original
        // number, so page 3 with size 10 reads from offset 20.
        current = (current - 1) * size;
        List<CouponBatchModel> list = couponBatchMapper.selectCouponBatchList(current, size, batchName, status, couponListStatus, type);

        //设置数量信息
        list = handCouponBatchInfo(list);
        page.setTotal(count);
        page.setRecords(list);
        return page;
    }

    @Transactional(rollbackFor = Exception.class)
    @Override
    public Boolean createCouponBatch(CouponBatchVo couponBatchVo) {
        logger.info("[执行创建优惠券批次接口]couponBatchVo:{}", JSON.toJSONString(couponBatchVo));
        // A quantity of zero creates nothing and returns false. The quantity must not be null,
        // because the comparison is called on it.
        if (couponBatchVo.getQuantity().equals(CommonConstant.ZERO)) {
            logger.warn("[创建优惠券数量为0,不做处理]");
            return false;
        }
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        logger.warn("[当前登陆信息:{}]", JSON.toJSONString(authorizedUser));
        String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        //生成随机数作为批次号后缀
        int suffix = (int) (Math.random() * CommonConstant.ONE_MILLION) + CommonConstant.ONE;
        couponBatchVo.setBatchNo(today + suffix);
        //插入优惠券批次记录表
        saveCouponBatch(couponBatchVo, authorizedUser);
        //保存优惠券关联的营销套餐
        saveCouponPackageRef(couponBatchVo, authorizedUser);
        logger.info("[执行创建批次优惠券完成]");
        return true;
    }

    /**
     * @Description : 查询优惠券使用情况
     */
    @Override
    public CouponUseAmountDto queryCouponUseAmount(Long recordId) {
        logger.info("[执行查询当前批次优惠券使用情况接口]recordId:{}", recordId);
        CouponUseAmountDto couponUseAmountDto = new CouponUseAmountDto();
        //已使用优惠券
        Integer usedCount = couponDetailMapper.selectCouponCount(recordId, CouponStatusEnum.USED.getCode());
        //未使用优惠券
        Integer remainCount = couponDetailMapper.selectCouponCount(recordId, CouponStatusEnum.NORMAL.getCode());

        couponUseAmountDto.setHasUsed(usedCount);
        couponUseAmountDto.setRemain(remainCount);
        return couponUseAmountDto;
    }

    @Transactional(rollbackFor = Exception.class)
    @Override
    public Boolean cancelCouponBatch(CouponBatchVo couponBatchVo) {
        logger.info("[执行作废优惠券批次接口]couponBatchVo:{}", JSON.toJSONString(couponBatchVo));
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        Long recordId = couponBatchVo.getRecordId();
        String writeOffReason = couponBatchVo.getInvalidReason();

        // The three updates run one after another on the calling thread, inside the transaction,
        // and the log is written before the details change. The user and the request
        // values are read here on the calling thread and passed in.
        CompletableFuture<Void> c3 = CompletableFuture.runAsync(() -> saveCouponLogRecord(recordId, authorizedUser), Runnable::run);
        CompletableFuture<Void> c1 = CompletableFuture.runAsync(() -> cancelCouponBatch(recordId, writeOffReason, authorizedUser), Runnable::run);
        CompletableFuture<Void> c2 = CompletableFuture.runAsync(() -> cancelCouponDetail(recordId, authorizedUser), Runnable::run);

        // A step that throws completes its own future with that error instead of throwing at once,
        // so the later steps still run; join then rethrows the failure as an unchecked exception,
        // and the transaction rolls back.
        CompletableFuture.allOf(c1, c2, c3).whenComplete((result, ex) -> {
            //异常处理方法
            if (ex != null) {
                logger.error("[作废优惠券批次异常]ex:{}", ex);
                throw new BillServiceException(CustomizeExceptionEnum.CANCEL_COUPON_BATCH_EXCEPTION.getCode(),
                        CustomizeExceptionEnum.CANCEL_COUPON_BATCH_EXCEPTION.getMessage());
            }
        }).join();
        logger.info("[作废优惠券批次完成]");
        return true;
    }

    /**
     * @Description : 插入作废优惠券日志
     */
    private void saveCouponLogRecord(Long recordId, IAuthorizedUser authorizedUser) {
        long accountId = authorizedUser.getAccountId();
        List<Long> couponIds = couponDetailMapper.selectCouponIds(recordId, CouponStatusEnum.NORMAL.getCode());
        List<CouponLog> couponLogs = new ArrayList<>();
        couponIds.stream().forEach(id -> {
            CouponLog couponLog = new CouponLog();
            couponLog.setCouponRecordId(id);
            couponLog.setOperationTime(DateUtil.getLocalDate());
            couponLog.setOperationType(CouponLogTypeEnum.CANCEL.getCode());
            couponLog.setOperatorRecordId(accountId);
            couponLogs.add(couponLog);
        });
        couponLogMapper.insertBatch(couponLogs);
        logger.debug("[插入作废优惠券日志完成]");
    }

    /**
     * @Description : 更新优惠券批次明细表
     */
    private void cancelCouponDetail(Long recordId, IAuthorizedUser authorizedUser) {
        String userAccount = authorizedUser.getUsername();
        CouponDetail couponDetail = new CouponDetail();
        couponDetail.setUpdateBy(userAccount);
        couponDetail.setUpdateTime(DateUtil.getLocalDate());
        couponDetail.setUpdateBy(userAccount);
        couponDetail.setStatus(CouponStatusEnum.CANCEL.getCode());
        Wrapper<CouponDetail> eq = new EntityWrapper<CouponDetail>()
                .eq("batch_record_id", recordId)
                .eq("status", CouponStatusEnum.NORMAL.getCode());
        Integer detailCount = couponDetailMapper.update(couponDetail, eq);
        logger.info("[作废更新优惠券批次明细记录表完成]count:{}", detailCount);
    }

    /**
     * @Description : 更新优惠券批次表
     */
    private void cancelCouponBatch(Long recordId, String writeOffReason, IAuthorizedUser authorizedUser) {
        String userAccount = authorizedUser.getUsername();
        CouponBatch couponBatch = new CouponBatch();
        couponBatch.setUpdateBy(userAccount);
        couponBatch.setUpdateTime(DateUtil.getLocalDate());
        couponBatch.setStatus(CouponStatusEnum.CANCEL.getCode());
        couponBatch.setInvalidReason(writeOffReason);
        Wrapper<CouponBatch> wrapper = new EntityWrapper<CouponBatch>().eq("record_id", recordId);
        Integer count = couponBatchMapper.update(couponBatch, wrapper);
        logger.info("[作废更新批次记录表完成]count:{}", count);
    }

    @Override
    public void downloadExcelTemplate(HttpServletResponse response) {
        InputStream inputStream = null;
        OutputStream out = null;
        try {
            Resource resource = new ClassPathResource("file/导入模板.xlsx");
            inputStream = resource.getInputStream();
            logger.info("[执行下载优惠券excel模板接口]");
            response.reset();
            // The name's bytes in the platform's default charset are repackaged as ISO-8859-1
            // characters, so each byte passes into the header unchanged and a client reading them
            // in that charset sees the original name.
            response.addHeader("Content-Disposition", "attachment;filename=" + new String("导入模板.xlsx".getBytes(), "iso-8859-1"));
            response.setContentType("application/octet-stream");
            out = response.getOutputStream();
            IOUtils.copy(inputStream, out);
        } catch (IOException e) {
            logger.warn("[下载文件异常]e:{}", JSON.toJSONString(e));
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                logger.info("[关闭文件流异常]");
            }
        }
    }

    /**
     * 上传优惠券发放excel.(excel格式：企业名称，税号)
     *
     * @param couponBatchRecordId
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public ExcelUploadResult upload(MultipartFile file, Long couponBatchRecordId) {
        logger.info("[执行上传excel接口]couponBatchRecordId:{}", couponBatchRecordId);
        long startTime = System.currentTimeMillis();
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        ExcelUploadResult response = new ExcelUploadResult();
        List<CouponUpload> list = null;
        Boolean b = isExcelFile(file);
        if (!b) {
            logger.error("[文件格式不正确]");
            return new ExcelUploadResult(ExcelVerifyEnum.FILE_FORMAT_INCORRECT.getResult(), ExcelVerifyEnum.FILE_FORMAT_INCORRECT.getDesc());
        }
        try {
            // Reads the first sheet, mapping columns onto CouponUpload through its header
            // annotations, and returns every row at once.
            list = EasyExcel.read(file.getInputStream()).head(CouponUpload.class).sheet().doReadSync();
        } catch (IOException e) {
            logger.error("[读取excel异常]e:{}", JSON.toJSONString(e));
            return new ExcelUploadResult(ExcelVerifyEnum.FILE_PARSE_EXCEPTION.getResult(), ExcelVerifyEnum.FILE_PARSE_EXCEPTION.getDesc());
        }

        long verifyTime = System.currentTimeMillis();
        logger.info("[解析验证excel耗时]time:{}", verifyTime - startTime);
        logger.info("[读取到数据]list:{}", JSON.toJSONString(list));

        // The checks guarantee unique tax numbers and at least as many free coupons as rows, and
        // the index pairing below relies on both.
        ExcelVerifyEnum result = verifyUploadExcelData(list, couponBatchRecordId);
        if (!result.getResult()) {
            return new ExcelUploadResult(result.getResult(), result.getDesc());
        }

        //获取批次中的优惠券
        List<Long> couponDetailIds = couponDetailMapper.selectAvailableCouponIds(couponBatchRecordId,
                CouponStatusEnum.NORMAL.getCode(), AssignStatusEnum.NOT_ASSIGN.getCode());

        //更新优惠券,插入分配日志、以及关联企业信息
        //保证couponDetailIds中的优惠券与上传excel中的税号一一对应
        Map<String, Long> map = new HashMap<>();
        // The rows read from the spreadsheet are copied into the model-package CouponUpload by
        // matching property names, because the detail service methods take that type.
        List<com.calnelor.xplat.bill.model.CouponUpload> copyList = list.stream()
                .map(item -> {
                    com.calnelor.xplat.bill.model.CouponUpload data = new com.calnelor.xplat.bill.model.CouponUpload();
                    BeanUtils.copyProperties(item, data);
                    return data;
                })
                .collect(Collectors.toList());
        // Pairs row i with the i-th free coupon id, so with ids 101, 102, 103 the first row's tax
        // number maps to 101. Because tax numbers are unique, no entry is overwritten and each
        // coupon goes to exactly one company.
        IntStream.range(CommonConstant.ZERO, copyList.size())
                .forEach(i -> {
                    Long previousId = map.put(copyList.get(i).getTaxNum(), couponDetailIds.get(i));
                });
        // All three writes use the same tax-number-to-coupon map, so the detail update, the log
        // rows and the company links point to the same coupons.
        couponDetailService.updateCouponDetailBatch(copyList, map);
        couponDetailService.saveCouponLogBatch(copyList, authorizedUser, map);
        couponDetailService.saveCouponCompanyRefBatch(copyList, couponBatchRecordId, map);

        long endTime = System.currentTimeMillis();
        logger.info("[批次派发耗时]time:{}", endTime - startTime);
        response.setResult(ExcelVerifyEnum.SUCCESS.getResult());
        // The success description is a format string that receives the number of rows distributed.
        String desc = String.format(ExcelVerifyEnum.SUCCESS.getDesc(), list.size());
        response.setDesc(desc);
        return response;
    }

    /**
     * @Description : 校验上传文件格式
     */
    private Boolean isExcelFile(MultipartFile file) {
        // 文件头的判断须可 mark/reset 的流; 上传文件落盘时其流不可 mark
        try (InputStream inputStream = new BufferedInputStream(file.getInputStream())) {
            FileMagic fileMagic = FileMagic.valueOf(inputStream);
            // OOXML covers .xlsx and OLE2 covers the older .xls format; any other header, or a
            // stream that cannot be read, counts as not a spreadsheet.
            if (Objects.equals(fileMagic, FileMagic.OOXML) || Objects.equals(fileMagic, FileMagic.OLE2)) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * @Description : 校验上传文件数据
     */
    private ExcelVerifyEnum verifyUploadExcelData(List<CouponUpload> list, Long couponBatchRecordId) {
        int size = list.size();
        // The limit is exclusive: exactly TEN_THOUSAND rows pass, one more fails.
        if (list.size() > CommonConstant.TEN_THOUSAND) {
            return ExcelVerifyEnum.FILE_EXCEED_LIMIT;
        }

        //校验是否包含企业名称或税号为空的excel记录
        long count = list.parallelStream().filter(item -> checkCouponUpload(item)).count();
        if (size != count) {
            return ExcelVerifyEnum.FILE_INCLUDE_EMPTY_RECORD;
        }

        //校验excel中是否包含相同税号数据
        Map<String, Object> map = new HashMap<>(256);
        // Duplicates are found by key collapse: five rows carrying four distinct tax numbers leave
        // four map keys, which is fewer than five.
        list.stream().forEach(item -> map.put(item.getTaxNum(), CommonConstant.ZERO));
        if (map.size() < list.size()) {
            return ExcelVerifyEnum.CONTAINS_REPEAT_TAX_NUM;
        }

        //判断有没有系统中不存在的税号
        List<String> taxNums = list.stream()
                .map(item -> item.getTaxNum())
                .collect(Collectors.toList());
        // Tax numbers with no company row are still accepted, so coupons can be linked to tax
        // numbers not yet registered.
        int total = companyMapper.selectTaxCount(taxNums);
        if (total < list.size()) {
            //此处只记录日志，不中断导入
            logger.info("有一些企业税号不存在，先根据导入的税号临时添加优惠券。不存在的税号数量:{}", list.size() - total);
        }

        //查询批次可用优惠券数量
        Integer availableCount = couponDetailMapper.selectCanAssignCount(couponBatchRecordId, CouponStatusEnum.NORMAL.getCode()
                , AssignStatusEnum.NOT_ASSIGN.getCode());
        if (availableCount < list.size()) {
            logger.warn("[当前可用优惠券数量:{},导入记录数:{}]", availableCount, list.size());
            return ExcelVerifyEnum.INSUFFICIENT_COUPONS_AVAILABLE;
        }

        //判断批次是否已经派发过导入文件中的税号
        Integer nums = couponRefMapper.selectExistCouponRef(taxNums, couponBatchRecordId);
        if (nums > 0) {
            logger.warn("[当前批次包含已派发的税号]size:{}", nums);
            return ExcelVerifyEnum.EXIST_ASSIGN_TAX_NUM;
        }

        return ExcelVerifyEnum.SUCCESS;
    }

    /**
     * @Description : 校验excel每一行数据
     */
    private boolean checkCouponUpload(CouponUpload item) {
        if (ObjectUtils.isEmpty(item.getCompanyName())) {
            return false;
        }
        if (ObjectUtils.isEmpty(item.getTaxNum())) {
            return false;
        }
        return true;
    }

    /**
     * 验证读取的excel数据
     *
     * @param list
     */
    @Override
    public void verifyExelData(List<Object> list) {
        //校验读取到的excel内容
        List<CouponUpload> data = JSONArray.parseArray(JSON.toJSONString(list), CouponUpload.class);
        logger.info("[执行验证excel数据]data:{}", JSON.toJSONString(data));
    }


    /**
     * 根据批次号查询优惠券批次
     *
     * @param batchNo
     * @return
     */

    @Override
    public CouponBatch selectCouponBatchBy(String batchNo) {
        // The entity works as a query template, and batch number is the only field set, so it is
        // the only condition. If no batch matches, null is returned.
        CouponBatch couponBatch = new CouponBatch();
        couponBatch.setBatchNo(batchNo);
        couponBatch = couponBatchMapper.selectOne(couponBatch);
        return couponBatch;
    }

    /**
     * @Description : 初始化优惠券明细表
     */
    private Boolean saveCouponDetail(CouponBatchVo couponBatchVo, IAuthorizedUser authorizedUser) {
        Integer quantity = couponBatchVo.getQuantity();
        CouponDetailModel detailModel = new CouponDetailModel();
        detailModel.setBatchRecordId(couponBatchVo.getRecordId());
        detailModel.setType(couponBatchVo.getType());
        detailModel.setAmount(couponBatchVo.getAmount());
        detailModel.setMaxAmount(couponBatchVo.getMaxAmount());
        detailModel.setSaleOff(couponBatchVo.getSaleOff());
        // Any fractional part of the minimum price is dropped, so 99.9 becomes 99.
        detailModel.setMinPrice(couponBatchVo.getMinPrice().intValue());
        detailModel.setStartTime(couponBatchVo.getStartTime());
        detailModel.setEndTime(couponBatchVo.getEndTime());
        boolean b = couponDetailService.initCouponDetail(detailModel, quantity, authorizedUser);
        logger.info("[批量创建优惠券完成] result:{}", b);
        return b;
    }

    /**
     * @Description : 保存优惠券和产品套餐对应关系
     */
    private void saveCouponPackageRef(CouponBatchVo couponBatchVo, IAuthorizedUser authorizedUser) {
        // Inserts one link row per package id, each carrying the batch number and record id set
        // earlier in creation. An empty list inserts nothing.
        List<Long> packageIds = couponBatchVo.getPackageIds();
        packageIds.forEach(packageId -> {
            CouponBatchPackageRef ref = new CouponBatchPackageRef();
            ref.setBatchNo(couponBatchVo.getBatchNo());
            ref.setCouponBatchId(couponBatchVo.getRecordId());
            ref.setProductPackageId(packageId);
            ref.setCreateBy(authorizedUser.getUsername());
            ref.setUpdateBy(authorizedUser.getUsername());
            Integer count = couponBatchPackageRefMapper.insert(ref);
            logger.info("[保存优惠券对应套餐包关系完成]count:{}", count);
        });
    }

    /**
     * @Description : 执行保存批次表
     */
    private CouponBatch saveCouponBatch(CouponBatchVo couponBatchVo, IAuthorizedUser authorizedUser) {
        // The copy shares the start and end Date objects with couponBatchVo, so the minute and
        // second changes below also show up in the times later passed to the coupon details.
        CouponBatch couponBatch = new CouponBatch();
        BeanUtils.copyProperties(couponBatchVo, couponBatch);
        //生效时间取整
        Date startTime = couponBatch.getStartTime();
        startTime.setMinutes(CommonConstant.ZERO);
        startTime.setSeconds(CommonConstant.ZERO);
        // Minutes and seconds are zeroed so the batch starts on the hour. The result is truncated at
        // second level to drop the milliseconds.
        Date start = DateUtils.truncate(startTime, Calendar.SECOND);

        //失效时间取整
        Date endTime = couponBatch.getEndTime();
        // The end time gets the same rounding down to the hour, so an end of 18:45 is stored as
        // 18:00.
        endTime.setMinutes(CommonConstant.ZERO);
        endTime.setSeconds(CommonConstant.ZERO);
        Date end = DateUtils.truncate(endTime, Calendar.SECOND);

        couponBatch.setStartTime(start);
        couponBatch.setEndTime(end);
        couponBatch.setCreateBy(authorizedUser.getUsername());
        couponBatch.setUpdateBy(authorizedUser.getUsername());
        Integer count = couponBatchMapper.insert(couponBatch);
        logger.info("[保存优惠券批次完成]count:{}", count);
        // insert fills the generated key into couponBatch, and copying it back lets the coupon
        // details and package links refer to this batch.
        couponBatchVo.setRecordId(couponBatch.getRecordId());
        //初始化优惠券明细
        Boolean boo = saveCouponDetail(couponBatchVo, authorizedUser);
        logger.info("[初始化优惠券明细完成]result:{}", boo);
        return couponBatch;
    }

    /**
     * @Description : 设置优惠券批次各种数量
     */
    private List<CouponBatchModel> handCouponBatchInfo(List<CouponBatchModel> list) {
        list.stream().forEach(item -> {
            Integer assignCount = couponDetailMapper.selectAssignCount(item.getRecordId());
            //已使用
            Integer useCount = couponDetailMapper.selectCouponCount(item.getRecordId(), CouponStatusEnum.USED.getCode());
            //已作废数量
            Integer cancelCount = couponDetailMapper.selectCouponCount(item.getRecordId(), CouponStatusEnum.CANCEL.getCode());
            //未发放且已作废数量
            Integer notAssignCancelCount = couponDetailMapper.selectNotAssignCount(item.getRecordId(), CouponStatusEnum.CANCEL.getCode(), AssignStatusEnum.NOT_ASSIGN.getCode());
            //未使用数量
            Integer unUsed = assignCount - useCount;
            item.setUnUsed(unUsed);
            item.setAssigned(assignCount);
            item.setRemain(item.getQuantity() - assignCount - notAssignCancelCount);
            item.setHasUsed(useCount);
            item.setInvalidNumber(cancelCount);
            Integer couponListStatus = verifyCouponBatchStatus(item);
            item.setCouponListStatus(couponListStatus);
        });
        return list;
    }

    /**
     * @Description : 校验优惠券批次的状态
     */
    private Integer verifyCouponBatchStatus(CouponBatchModel item) {
        //已作废
        if (CouponStatusEnum.CANCEL.getCode().equals(item.getStatus())) {
            return CouponListStatusEnum.CANCEL.getCode();
        }
        //已过期,可能有未使用数量，有未派发数量，已派发数量
        long now = DateUtil.getLocalDate().getTime();
        if (now > item.getEndTime().getTime()) {
            return CouponListStatusEnum.EXPIRED.getCode();
        }
        //有效
        if (item.getStartTime().getTime() <= now && now <= item.getEndTime().getTime()) {
            return CouponListStatusEnum.EFFECTIVE.getCode();
        }
        //未生效
        if (now < item.getStartTime().getTime()) {
            return CouponListStatusEnum.INEFFECTIVE.getCode();
        }
        return null;
    }
}
