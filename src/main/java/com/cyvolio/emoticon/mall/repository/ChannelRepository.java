/*
 * Spring Data repository for channels that filters on the enabled flag.
 */
package com.cyvolio.emoticon.mall.repository;

import com.cyvolio.emoticon.mall.domain.Channel;

import java.util.List;

import org.springframework.data.repository.PagingAndSortingRepository;

/**
 * 渠道
 *
 */
public interface ChannelRepository extends PagingAndSortingRepository<Channel, Long> {

    /**
     * Returns null both when the id is missing and when the channel is disabled.
     */
    Channel findByIdAndEnabledTrue(Long id);

    /**
     * Only enabled channels, in no declared order.
     */
    List<Channel> findByEnabledTrue();
    
}
