/*
 * Maps forum section names to drawable resource ids so each section can show an icon. Many names
 * are grouped onto one shared image, and any name not listed gets a fallback. The static block
 * fills the shared map once, when the class is first used, and get reads it; the private
 * constructor limits the class to static use. Lookups are exact and case-sensitive, so "Android"
 * finds the mobile image while "android" falls back.
 */
package net.torrilor.csdnplus.bean;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.R;

public class SectionImg {
	/**
	 * Public, static and mutable, so any code can add or replace entries after the static block
	 * runs. Values are stored as boxed Integers and get casts them back, so a non-Integer value
	 * put here would make get throw ClassCastException.
	 */
	public static Map<String, Object> secImgMap = new HashMap<String, Object>();
	static {
		// Each group below points several section names at one drawable. Keys must match the
		// incoming name exactly, including case, as with the lower-case ios entry.
		secImgMap.put("Mobile", R.drawable.bbs_section_mobil_develop);
		secImgMap.put("ios", R.drawable.bbs_section_mobil_develop);
		secImgMap.put("Android", R.drawable.bbs_section_mobil_develop);
		secImgMap.put("Qt", R.drawable.bbs_section_mobil_develop);

		secImgMap.put("BCB", R.drawable.bbs_section_cpp_builder);
		secImgMap.put("BCBBase", R.drawable.bbs_section_cpp_builder);

		secImgMap.put("DotNET", R.drawable.bbs_section_dot_net);
		secImgMap.put("VBDotNET", R.drawable.bbs_section_dot_net);
		secImgMap.put("ASPDotNET", R.drawable.bbs_section_dot_net);
		secImgMap.put("CSharp", R.drawable.bbs_section_dot_net);
		secImgMap.put("DotNETNonTechnical", R.drawable.bbs_section_dot_net);

		secImgMap.put("WebDevelop", R.drawable.bbs_section_web_develop);
		secImgMap.put("HTMLCSS", R.drawable.bbs_section_web_develop);
		secImgMap.put("ASP", R.drawable.bbs_section_web_develop);
		secImgMap.put("Apache", R.drawable.bbs_section_web_develop);
		secImgMap.put("JavaScript", R.drawable.bbs_section_web_develop);
		secImgMap.put("WebDevelop_Other", R.drawable.bbs_section_web_develop);
		secImgMap.put("Ajax", R.drawable.bbs_section_web_develop);
		secImgMap.put("HTML5", R.drawable.bbs_section_web_develop);

		secImgMap.put("PHP", R.drawable.bbs_section_php);
		secImgMap.put("PHPOpenSource", R.drawable.bbs_section_php);
		secImgMap.put("PHPBase", R.drawable.bbs_section_php);

		secImgMap.put("VB", R.drawable.bbs_section_vb_vc_mfc);
		secImgMap.put("VB_Basic", R.drawable.bbs_section_vb_vc_mfc);
		secImgMap.put("VC", R.drawable.bbs_section_vb_vc_mfc);
		secImgMap.put("VC_Basic", R.drawable.bbs_section_vb_vc_mfc);
		secImgMap.put("VC_Process", R.drawable.bbs_section_vb_vc_mfc);
		secImgMap.put("VC_UI", R.drawable.bbs_section_vb_vc_mfc);
		secImgMap.put("VC_Network", R.drawable.bbs_section_vb_vc_mfc);
		secImgMap.put("VC_ImageProcessing", R.drawable.bbs_section_vb_vc_mfc);

		secImgMap.put("MSSQL", R.drawable.bbs_section_ms_sql_server);
		secImgMap.put("MSSQL_Cases", R.drawable.bbs_section_ms_sql_server);
		secImgMap.put("MSSQL_DifficultProblems", R.drawable.bbs_section_ms_sql_server);
		secImgMap.put("MSSQL_NonTechnical", R.drawable.bbs_section_ms_sql_server);
		secImgMap.put("MSSQL_Basic", R.drawable.bbs_section_ms_sql_server);

		secImgMap.put("CAREER", R.drawable.bbs_section_it_career);
		secImgMap.put("WorkplaceCommunication", R.drawable.bbs_section_it_career);
		secImgMap.put("OFFICELIFE", R.drawable.bbs_section_it_career);

		secImgMap.put("SpecialTopic", R.drawable.bbs_section_special_topic);
		secImgMap.put("GameDevelop", R.drawable.bbs_section_special_topic);

		secImgMap.put("Delphi", R.drawable.bbs_section_delphi);
		secImgMap.put("DelphiBase", R.drawable.bbs_section_delphi);
		secImgMap.put("DelphiVCL", R.drawable.bbs_section_delphi);

		secImgMap.put("Embedded", R.drawable.bbs_section_embedded);
		secImgMap.put("Embedded_SCM", R.drawable.bbs_section_embedded);
		secImgMap.put("Embedded_driver", R.drawable.bbs_section_embedded);
		secImgMap.put("WinCE", R.drawable.bbs_section_embedded);

		secImgMap.put("HPDevelopment", R.drawable.bbs_section_hp_development);
		// Lower-case like ios, so "Hadoop" would not match this entry.
		secImgMap.put("hadoop", R.drawable.bbs_section_hp_development);

		secImgMap.put("Linux", R.drawable.bbs_section_linux_unix);
		secImgMap.put("Linux_SpecialTopic", R.drawable.bbs_section_linux_unix);
		secImgMap.put("Linux_System", R.drawable.bbs_section_linux_unix);
		secImgMap.put("Linux_Development", R.drawable.bbs_section_linux_unix);

		secImgMap.put("OtherLanguage", R.drawable.bbs_section_other_language);
		secImgMap.put("OL_Script", R.drawable.bbs_section_other_language);

		secImgMap.put("Oracle", R.drawable.bbs_section_oracle);
		secImgMap.put("Oracle_Develop", R.drawable.bbs_section_oracle);
		secImgMap.put("Oracle_Management", R.drawable.bbs_section_oracle);

		secImgMap.put("Cpp", R.drawable.bbs_section_cpp);
		secImgMap.put("Cpp_ToolsPlatform", R.drawable.bbs_section_cpp);
		secImgMap.put("CPPLanguage", R.drawable.bbs_section_cpp);
		secImgMap.put("Cpp_Freshman", R.drawable.bbs_section_cpp);
		secImgMap.put("Cpp_NonTechnical", R.drawable.bbs_section_cpp);
		// "C" shares the C++ image. Putting the same key again anywhere would silently replace its
		// value, since a HashMap keeps one value per key.
		secImgMap.put("C", R.drawable.bbs_section_cpp);

		secImgMap.put("Java", R.drawable.bbs_section_java);
		secImgMap.put("J2EE", R.drawable.bbs_section_java);
		secImgMap.put("J2SE", R.drawable.bbs_section_java);
		secImgMap.put("JavaOther", R.drawable.bbs_section_java);
		secImgMap.put("Eclipse", R.drawable.bbs_section_java);
		secImgMap.put("JavaNonTechnical", R.drawable.bbs_section_java);
		secImgMap.put("Java_WebDevelop", R.drawable.bbs_section_java);

		secImgMap.put("Windows", R.drawable.bbs_section_windows);
		secImgMap.put("Windows7", R.drawable.bbs_section_windows);

		secImgMap.put("OtherDatabase", R.drawable.bbs_section_other_database);
		secImgMap.put("MySQL", R.drawable.bbs_section_other_database);

		// The catch-all sections share one image, but get's fallback is a different drawable, so
		// unknown names do not get this one.
		secImgMap.put("Other", R.drawable.bbs_section_other);
		secImgMap.put("FreeZone", R.drawable.bbs_section_other);
		secImgMap.put("ProgrammerStory", R.drawable.bbs_section_other);

		// Maps to the same drawable that get returns for unknown names, so looking up this key and
		// looking up a missing key give the same result.
		secImgMap.put("addCommSection", R.drawable.add_comm_section_final);
	}

	/**
	 * No instances are made; everything is reached statically.
	 */
	private SectionImg() {
	}

	/**
	 * Returns the drawable id for an exact name match, otherwise add_comm_section_final. For
	 * example, get("Java") gives bbs_section_java, while get("JAVA") and get(null) give the
	 * fallback, because neither key is stored and the map returns null for a missing key.
	 */
	public static int get(String name) {
		// The null check must come before unboxing; returning img straight into the int result
		// would throw NullPointerException for a missing name.
		Integer img = (Integer) secImgMap.get(name);
		return img != null ? img : R.drawable.add_comm_section_final;
	}
}
