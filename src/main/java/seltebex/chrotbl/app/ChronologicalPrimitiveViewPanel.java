/*
 * A read-only text view of one selected point or period. setPrimitive stores the primitive and
 * rebuilds the text through create, which writes a header and date for each point. Through output,
 * it also writes one line per dictionary property of every flag attached. A period lists its own
 * flags first, then its start and end points in the same format as a point.
 */
package seltebex.chrotbl.app;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTextArea;

import seltebex.chrotbl.dictionary.ChronologicalDictionary;
import seltebex.chrotbl.primitive.AbstractChronologicalPrimitive;
import seltebex.chrotbl.primitive.ChronologicalPrimitive;
import seltebex.chrotbl.primitive.PrimitivePeriod;
import seltebex.chrotbl.primitive.PrimitivePoint;
import seltebex.dictionary2.TinyDictionaryItem;
import seltebex.dictionary2.TinyDictionaryProperty;
import seltebex.dictionary2.TinyDictionaryPropertyList;

public class ChronologicalPrimitiveViewPanel extends JComponent{
	private static final long serialVersionUID = 1L;
	
	private ChronologicalDictionary _dictionary;
	
	private ChronologicalPrimitive _primitive;
	
	private JTextArea _text = new JTextArea();
	
	public ChronologicalPrimitiveViewPanel(ChronologicalDictionary dictionary){
		// output needs the dictionary to look up each flag's properties.
		if(dictionary == null)throw new NullPointerException("dictionary == null"); 
		_dictionary = dictionary;
		
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createTitledBorder("選択された情報"));
		
		_text.setEditable(false);
		_text.setOpaque(false);
		_text.setFont(new Font(null,Font.PLAIN,12));
		add(_text);
	}
	
	public void setPrimitive(ChronologicalPrimitive primitive){
		_primitive = primitive;
		_text.setText(create());
	}
	
	public String create(){
		// Passing null to setPrimitive shows a "not selected" label instead of blank text.
		if(_primitive== null){
			return "未選択";
		}
		
		StringBuffer sb = new StringBuffer();
		
		// A primitive that is neither a point nor a period yields an empty string.
		if(_primitive instanceof PrimitivePoint){
			PrimitivePoint point = (PrimitivePoint)_primitive;
			sb.append("[時点]" + point.getName() + "\n");
			sb.append("　" + point.getDate().toString() + "\n");
			// Point property lines use three full-width spaces of indent and period property lines
			// use one, so point lines nest under their date line.
			output(sb,"　　　",point);
		}else if(_primitive instanceof PrimitivePeriod){
			PrimitivePeriod period = (PrimitivePeriod)_primitive;

			sb.append("[期間]" + period.getName() + "\n");
			output(sb,"　",period);
			sb.append("[時点]" + period.getFrom().getName() + "\n");
			sb.append("　" + period.getFrom().getDate().toString() + "\n");
			output(sb,"　　　",period.getFrom());
			sb.append("[時点]" + period.getTo().getName() + "\n");
			sb.append("　" + period.getTo().getDate().toString() + "\n");
			output(sb,"　　　",period.getTo());
		}
		return sb.toString();
	}
	
	private void output(StringBuffer sb,String head,AbstractChronologicalPrimitive primitive){
		for(int i = 0;i < primitive.getPrimitiveFlagSize(); i ++){
			TinyDictionaryItem item = primitive.getPrimitiveFlag(i);
			TinyDictionaryPropertyList list =_dictionary.getAllProperty(item);
			for(int j = 0;j <list.size(); j++){
				TinyDictionaryProperty p = list.getProperty(j);
				sb.append(head + p.getItem() + "," + p.getLabel() + "," + p.getValue() + "\n");
			}
		}
	}
}
