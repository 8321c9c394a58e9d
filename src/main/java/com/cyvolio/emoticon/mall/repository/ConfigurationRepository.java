/*
 * Spring Data repository holding per-channel configuration rows.
 */
package com.cyvolio.emoticon.mall.repository;

import com.cyvolio.emoticon.mall.domain.Configuration;

import java.util.Optional;

import org.springframework.data.repository.PagingAndSortingRepository;

public interface ConfigurationRepository extends PagingAndSortingRepository<Configuration, Long> {

    /**
     * Empty when the channel has no row; Spring Data throws if more than one row matches, so each
     * channel is expected to have at most one.
     */
    Optional<Configuration> findByChannelId(Long channelId);
}
