/*
 * Maps one downloadable document to a row of table_document through the ORM annotations, and adds
 * static helpers that query that table. A row is built from either of two API result types by
 * copying fields, with the API id stored as doc_id while _id stays the table key. status tracks
 * download progress, and the lookup helpers and findAll treat only status 3 as downloaded. delete
 * removes the rows matching a document's url, then deletes the local file at its path.
 */
package net.torrilor.csdnplus.bean.db;

import com.andorm.orm.DaoSupport;
import com.andorm.orm.annotation.Column;
import com.andorm.orm.annotation.Id;
import com.andorm.orm.annotation.Table;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import net.torrilor.csdnplus.bean.DownloadDetailList;
import net.torrilor.csdnplus.bean.SearchDownloadList;

@Table(name="table_document")
public class Document implements Serializable{

    /**
     * The value is fixed so that serialized instances stay readable across builds, as long as the
     * field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The copy constructors never set _id, so a freshly copied Document carries 0 here.
     */
    @Id @Column(name = "_id")
    public int _id;
    
    /**
     * 0:未下载，1：等待下载、2：下载中 3：已下载
     */
    @Column(name = "status")
    public int status = 0;

    /**
     * delete reads this path to remove the local file. It starts empty and neither constructor
     * fills it.
     */
    @Column(name = "path")
    public String path="";//VARCHAR(255) NOT NULL DEFAULT '', 
    
    @Column(name = "download_time")
    public long download_time = 0;
    
    @Column(name = "body") public String body;//text NOT NULL,
    @Column(name = "categoryid") public int categoryid;//int(11) NOT NULL,
    @Column(name = "channel_id") public int channel_id;//int(11) NOT NULL,
    @Column(name = "comment_score") public int comment_score;//int(11) NOT NULL,
    @Column(name = "comments") public int comments;//int(11) NOT NULL,
    @Column(name = "created_at") public String created_at;//varchar(30) NOT NULL,
    @Column(name = "desc") public String desc;//text NOT NULL,
    @Column(name = "doc_id") public int doc_id;//int(11) NOT NULL,
    @Column(name = "downs") public int downs;//int(11) NOT NULL,
    @Column(name = "filetype") public String filetype;//varchar(10) NOT NULL,
    @Column(name = "nick_name") public String nick_name;//varchar(15) NOT NULL,
    @Column(name = "pdf_url") public String pdf_url;//varchar(100) NOT NULL,
    @Column(name = "preview_status") public int preview_status;//int(11) NOT NULL,
    @Column(name = "preview_url") public String preview_url;//varchar(100) NOT NULL,
    @Column(name = "quality_flag") public int quality_flag;//int(11) NOT NULL,
    @Column(name = "source_name") public String source_name;//varchar(100) NOT NULL,
    @Column(name = "sourcescore") public int sourcescore;//int(11) NOT NULL,
    @Column(name = "sourcesize") public int sourcesize;//int(11) NOT NULL,
    @Column(name = "sourcetype") public boolean sourcetype;//tinyint(1) NOT NULL,
    @Column(name = "swf_url") public String swf_url;//varchar(100) NOT NULL,
    @Column(name = "tag") public String tag;//varchar(200) NOT NULL,
    @Column(name = "title") public String title;//varchar(200) NOT NULL,
    @Column(name = "type") public String type;//varchar(10) NOT NULL,
    @Column(name = "ups") public int ups;//int(11) NOT NULL,
    @Column(name = "url") public String url;//varchar(100) NOT NULL,
    @Column(name = "user_name") public String user_name;//varchar(15) NOT NULL,
    @Column(name = "views") public int views;//int(11) NOT NULL,
    
    /**
     * Leaves every column at its default: status 0, path empty, download_time 0, and all other
     * fields zero, false or null.
     */
    public Document(){}
    
    /**
     * Copies each API field into the column of the same name. _id, status, path and download_time
     * keep their defaults.
     */
    public Document(DownloadDetailList downdoc) {
        this.body = downdoc.body;
        this.categoryid = downdoc.categoryid;
        this.channel_id = downdoc.channel_id;
        this.comment_score = downdoc.comment_score;
        this.comments = downdoc.comments;
        this.created_at = downdoc.created_at;
        this.desc = downdoc.desc;
        // The API's id goes into doc_id because _id is the table's own key.
        this.doc_id = downdoc.id;
        this.downs = downdoc.downs;
        this.filetype = downdoc.filetype;
        this.nick_name = downdoc.nick_name;
        this.pdf_url = downdoc.pdf_url;
        this.preview_status = downdoc.preview_status;
        this.preview_url = downdoc.preview_url;
        this.quality_flag = downdoc.quality_flag;
        this.source_name = downdoc.source_name;
        this.sourcescore = downdoc.sourcescore;
        this.sourcesize = downdoc.sourcesize;
        this.sourcetype = downdoc.sourcetype;
        this.swf_url = downdoc.swf_url;
        this.tag = downdoc.tag;
        this.title = downdoc.title;
        this.type = downdoc.type;
        this.ups = downdoc.ups;
        this.url = downdoc.url;
        this.user_name = downdoc.user_name;
        this.views = downdoc.views;
    }
    /**
     * Performs the same field-by-field copy for search results. Keep it in step with the other
     * constructor whenever columns are added or renamed.
     */
    public Document(SearchDownloadList downdoc){
    	this.body = downdoc.body;
        this.categoryid = downdoc.categoryid;
        this.channel_id = downdoc.channel_id;
        this.comment_score = downdoc.comment_score;
        this.comments = downdoc.comments;
        this.created_at = downdoc.created_at;
        this.desc = downdoc.desc;
        this.doc_id = downdoc.id;
        this.downs = downdoc.downs;
        this.filetype = downdoc.filetype;
        this.nick_name = downdoc.nick_name;
        this.pdf_url = downdoc.pdf_url;
        this.preview_status = downdoc.preview_status;
        this.preview_url = downdoc.preview_url;
        this.quality_flag = downdoc.quality_flag;
        this.source_name = downdoc.source_name;
        this.sourcescore = downdoc.sourcescore;
        this.sourcesize = downdoc.sourcesize;
        this.sourcetype = downdoc.sourcetype;
        this.swf_url = downdoc.swf_url;
        this.tag = downdoc.tag;
        this.title = downdoc.title;
        this.type = downdoc.type;
        this.ups = downdoc.ups;
        this.url = downdoc.url;
        this.user_name = downdoc.user_name;
        this.views = downdoc.views;
    }
    
    /**
     * Finds rows whose pdf_url equals the argument and returns true only when the first returned
     * row has status 3. A null or empty result gives false. If several rows share the pdf_url,
     * only the first one decides; for example, a first row with status 2 gives false even if a
     * later row has status 3.
     */
    public static boolean isDownloadByPdfUrl(String pdf_url){
    	DaoSupport<Document> dao = new DaoSupport<Document>(Document.class);
    	List<Document> res = dao.find("pdf_url=?", new String[]{pdf_url});
    	if(res != null && res.size() > 0 && res.get(0).status == 3){
    		return true;
    	}
    	return false;
    }
    
    /**
     * Performs the same first-row status-3 check, keyed on url instead of pdf_url.
     */
    public static boolean isDownload(String url){
    	DaoSupport<Document> dao = new DaoSupport<Document>(Document.class);
    	List<Document> res = dao.find("url=?", new String[]{url});
    	if(res != null && res.size() > 0 && res.get(0).status == 3){
    		return true;
    	}
    	return false;
    }
    
    /**
     * Repeats the url lookup using d.url, so d must not be null.
     */
    public static boolean isDownload(Document d){
    	DaoSupport<Document> dao = new DaoSupport<Document>(Document.class);
    	List<Document> res = dao.find("url=?", new String[]{d.url});
    	if(res != null && res.size() > 0 && res.get(0).status == 3){
    		return true;
    	}
    	return false;
    }
    
    /**
     * Runs the url check for a search result without building a Document first.
     */
    public static boolean isDownload(SearchDownloadList d){
    	DaoSupport<Document> dao = new DaoSupport<Document>(Document.class);
    	List<Document> res = dao.find("url=?", new String[]{d.url});
    	if(res != null && res.size() > 0 && res.get(0).status == 3){
    		return true;
    	}
    	return false;
    }
    
    
    /**
     * Deletes every row whose url matches d.url and returns the count the DAO reports. The local
     * file is touched only when that count is above 0.
     */
    public static int delete(Document d){
    	DaoSupport<Document> dao = new DaoSupport<Document>(Document.class);
    	int ret = dao.delete("url=?",new String[]{d.url});
    	if(ret > 0){
    		// The empty catch swallows any exception here, including the NullPointerException from
    		// a null path. File.delete reports failure only through its boolean result, which is
    		// ignored, so the returned row count never depends on the file.
    		try{
    			new File(d.path).delete();
    		} catch (Exception e){
    			
    		}
    	}
    	return ret;
    }
    
    /**
     * Returns the completed downloads, meaning rows with status 3. The where clause has no
     * placeholders, so no arguments are passed.
     */
    public static List<Document> findAll(){
    	DaoSupport<Document> dao = new DaoSupport<Document>(Document.class);
    	return dao.find("status=3", null);
    }
}
