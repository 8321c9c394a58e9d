package com.cyvolio.emoticon.mall.repository;

import com.cyvolio.emoticon.mall.domain.Recorder;

import org.springframework.data.repository.PagingAndSortingRepository;

/**
 * 用户记录表
 *
 */
public interface RecorderRepository extends PagingAndSortingRepository<Recorder, Long> {
}
