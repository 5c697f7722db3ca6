/*
 * A search-condition strip with a keyword field and a "..." button. The button builds a category
 * tree from the dictionary and shows it in a modal tree dialog. On OK, it copies the chosen item's
 * name into the field, which callers read through getKeyword.
 */
package seltebex.chrotbl.app;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.tree.TreeNode;

import seltebex.chrotbl.dictionary.ChronologicalDictionary;
import seltebex.chrotbl.dictionary.ChronologicalDictionaryUtility;
import seltebex.dictionary2.TinyDictionaryItem;
import seltebex.swing.TinySimpleTreeDialog;

public class ChonologicalFindConditionPane extends JPanel{
	private static final long serialVersionUID = 1L;
	private Frame _frame;
	
	private ChronologicalDictionary _dictionary;
	
	private JTextField txtFindKeyWord = new JTextField();

	private JButton btnCategoryTree = new JButton("...");

	public ChonologicalFindConditionPane(Frame frame,ChronologicalDictionary dictionary){
		_frame = frame;
		_dictionary = dictionary;
		
		init();
		
	}
	
	private void init(){
		setBorder(BorderFactory.createEtchedBorder());
		txtFindKeyWord.setPreferredSize(new Dimension(100,20));
		
		btnCategoryTree.setMargin(new Insets(0,0,0,0));
		add(txtFindKeyWord);
		add(btnCategoryTree);
		
		btnCategoryTree.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				btnCategoryTree_actionPerformed(e);
			}
		});
	}
	
	/**
	 * Builds a new utility and tree on every click, so the tree reflects the dictionary as it is
	 * now. The selected node's user object is cast to TinyDictionaryItem, so a node carrying
	 * anything else throws ClassCastException.
	 */
	private void btnCategoryTree_actionPerformed(ActionEvent e){
		ChronologicalDictionaryUtility util = 
			new ChronologicalDictionaryUtility(_dictionary);
		TreeNode root = util.getCategoryTree();
		TinySimpleTreeDialog d = new TinySimpleTreeDialog(_frame,true,root);
		d.setSize(400,400);
		// The dialog was created modal, so execution waits here until it closes, and only then is
		// isOk checked.
		d.setVisible(true);
		if(d.isOk()){
			TinyDictionaryItem item = (TinyDictionaryItem)d.getSelectedNode().getUserObject();
			String name = item.getName();
			txtFindKeyWord.setText(name);
		}
	}
	
	/**
	 * Returns the field text as typed, possibly empty and untrimmed.
	 */
	public String getKeyword(){
		return txtFindKeyWord.getText();
	}

}
