/*
 * Retrofit endpoint declarations for creation records, both plain GETs whose bodies parse into
 * ResponseResult-wrapped lists: getCreationCount takes no parameters, while getCreationList sends
 * pageNum, pageSize and status as query parameters for paging.
 */
package unnamed;

import java.util.List;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.creationList.model.CreationListEntity;
import net.torrilor.csdnplus.module.creationList.model.CreationTableEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CreationApi {

    /**
     * 创作记录
     */
    @GET("mp/ask/api/v1/app/myCreateCount")
    Call<ResponseResult<List<CreationTableEntity>>> getCreationCount();

    /**
     * 创作记录
     */
    @GET("mp/ask/api/v1/app/myCreate")
    Call<ResponseResult<List<CreationListEntity>>> getCreationList(@Query("pageNum") int pageNum,
                                                                   @Query("pageSize") int pageSize,
                                                                   @Query("status") String status);

}
